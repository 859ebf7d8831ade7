/*
 * Splits the word into single characters, removes repeats while keeping first-seen order, and
 * selects the first one on the view model.
 */
package vocabulary.wordinfo

import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel

class SplitWordJob(
    private val word: String,
    private val viewModel: WordInfoViewModel
) {

    fun run() {

        val wordList = mutableListOf<String>()
        for (i in word.indices) {
            wordList.add(word[i].toString())
        }

        viewModel.words.value = wordList.distinct()
        // Reads back the list just assigned, so an empty word gives an empty list and a null
        // selection.
        viewModel.word.value = viewModel.words.value.firstOrNull()
    }
}
