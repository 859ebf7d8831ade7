package mapper

import app.wordlist.model.Quiz
import app.wordlist.model.Word

/**
 * Turns words into multiple-choice questions on their meaning.
 */
object QuizMapper {
    /**
     * One question per word, in random order. The question is the word's characters; the choices
     * are its meaning and up to three other meanings, shuffled. Ids are the words' positions in
     * [words], and answer is the id of the right choice.
     */
    fun map(words: List<Word>): List<Quiz> {
        val indexed = words.withIndex().toList()
        return indexed.map { (index, word) ->
            val others = indexed
                .filter { it.value.english != word.english }
                .distinctBy { it.value.english }
                .shuffled()
                .take(3)
            val choices = (others + IndexedValue(index, word)).shuffled().map { (i, w) ->
                Quiz(id = i.toString(), question = w.simplified ?: w.traditional ?: "", meaning = w.english)
            }
            Quiz(
                id = index.toString(),
                question = word.simplified ?: word.traditional ?: "",
                meaning = word.english,
                answer = index.toString(),
                choices = choices,
            )
        }.shuffled()
    }
}
