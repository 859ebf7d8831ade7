/*
 * Renders the refresh icon button; each tap runs RefreshAction, which launches a forced vocabulary
 * reload.
 */
package vocabulary.list.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel

class RefreshButtonContent(private val viewModel: VocabularyListViewModel) {
    /**
     * As a RowScope extension it can only be called within a row scope, such as the app bar's
     * actions.
     */
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = RefreshAction(viewModel),
            content = VocabularyListIcons.refreshIcon
        )
    }
}
