package app.vocabulary.repository

import app.wordlist.model.Vocabulary
import app.wordlist.model.Word
import model.Result

interface VocabularyRepository {
    /**
     * Lookups return Success even with no match; absence is an empty list.
     * fetchWordsByLevel reads the words of the first vocabulary of a level (one section's or all);
     * fetchWordsById reads the words of one section of the vocabulary with that id.
     */
    fun fetchWordsByLevel(level: Int, sectionNo: Int?): Result.Success<List<Word>>
    suspend fun fetchAll(refresh: Boolean): Result<List<Vocabulary>>
    fun fetchWordsById(id: String, sectionNumber: Int?): Result.Success<List<Word>>
}
