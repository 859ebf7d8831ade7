package vocabulary.wordinfo

import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel

import m8.y

class SplitWordJob(
    private val word: String,
    private val viewModel: WordInfoViewModel
) {

    fun run() {

        val wordList = mutableListOf<String>()
        // This splits by UTF-16 unit, so a surrogate-pair character becomes two entries.
        for (i in word.indices) {
            wordList.add(word[i].toString())
        }

        viewModel.words.value = y.i1(wordList)
        viewModel.word.value = y.q1(viewModel.wordsView.value)
    }
}
