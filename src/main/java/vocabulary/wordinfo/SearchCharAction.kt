/*
 * Callable object that, when invoked, puts its character into the view model's word value.
 */
package vocabulary.wordinfo

import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel

class SearchCharAction(val viewModel: WordInfoViewModel, val character: String) : () -> Unit {
	override fun invoke() {
		viewModel.word.value = character
	}
}
