package app.testinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import app.views.components.HistoryCardView
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

/**
 * Each index addresses the unwrapped history list, so the item count passed to items must not
 * exceed that list's size.
 */
internal fun HistoryItemContent(
    onAnswer: (Boolean, String) -> Unit,
    histories: State<List<History>>,
    viewModel: TestInfoViewModel,
    onClose: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val history = unwrapHistories(histories)[index]
    val onResumeAction = remember(onAnswer, histories, index) {
        // Keyed on onAnswer, histories and index, so the callback is rebuilt only when one of them
        // changes. The select and delete actions are recreated on every composition.
        ResumeHistoryAction(onAnswer, index, histories)
    }

    HistoryCardView(
        modifier = Modifier.padding(horizontal = 16.dp),
        history = history,
        onReview = HistorySelectAction(viewModel, index, onClose, histories),
        onResume = onResumeAction,
        onDelete = DeleteHistoryAction(viewModel, index, histories),
    )
}
