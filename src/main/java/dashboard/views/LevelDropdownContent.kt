/*
 * Fills a dropdown column with menu items for levels 1 through 6. Each item is labelled by
 * LevelMenuItemContent, and its click runs a SelectLevelAction that shares this view model and
 * expanded state.
 */
package dashboard.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

class LevelDropdownContent(
    private val viewModel: SolreRenCardViewModel,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        (1..6).forEach {
            DropdownMenuItem(
                text = {
                    LevelMenuItemContent(
                        level = it,
                    )
                },
                onClick = SelectLevelAction(viewModel, it, expandedState),
            )
        }
    }
}
