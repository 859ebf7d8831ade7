/*
 * Click handler that starts a coroutine to reload the list's vocabularies.
 */
package vocabulary.list.ui

import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel
import kotlinx.coroutines.launch

class RefreshAction(private val viewModel: VocabularyListViewModel) : () -> Unit {
    /**
     * The load runs in viewModelScope, so it is cancelled if the view model is cleared.
     */
    override operator fun invoke() {
        // Reload the vocabularies, forcing a refresh
        viewModel.viewModelScope.launch { viewModel.loadVocabularies(true) }
    }
}
