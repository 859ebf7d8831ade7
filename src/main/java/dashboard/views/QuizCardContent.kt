package dashboard.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.vocabulary.components.showCountdown
import app.solreren.SolreRenCardView
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

class QuizCardContent(
    private val viewModel: SolreRenCardViewModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading the collected state recomposes this content whenever secondsLeft emits.
        val secondsLeft = viewModel.secondsLeft.collectAsState()

        SolreRenCardView(
            modifier = Modifier.padding(top = 8.dp),
            viewModel = viewModel,
        )

        // The countdown appears only when secondsLeft is above zero; zero or negative hides it.
        if (secondsLeft.value > 0) {
            showCountdown(
                modifier = Modifier.fillMaxWidth(),
                seconds = secondsLeft.value,
            )
        }
    }
}
