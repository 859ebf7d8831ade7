/*
 * Fetches all vocabularies through the view model's repository and writes the outcome into its
 * vocabularies state.
 */
package vocabulary.list.ui

import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel
import model.LoadState
import model.Result

class RetrieveVocabularyTask(private val viewModel: VocabularyListViewModel, private val forceRefresh:Boolean = false) {

	suspend operator fun invoke() {

		viewModel.vocabularies.value = LoadState.Idle()

		// An Error keeps its code and message, and a Success with null data becomes an empty list.
		viewModel.repository.fetchAll(forceRefresh).let { response ->
			viewModel.vocabularies.value = when (response) {
				is Result.Error -> LoadState.Failure(response.code, response.message)
				is Result.Success -> LoadState.Ready(response.data ?: listOf())
			}
		}
	}
}
