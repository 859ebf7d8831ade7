package app.vocabulary.repository

import app.wordlist.model.Vocabulary
import app.wordlist.model.Word
import model.Result

interface VocabularyRepository {
    /**
     * Lookups return Success even with no match; absence is an empty list.
     * fetchWordById reads the words of the first vocabulary of a level (one section's or all);
     * fetchWordByText reads the words of one section of the vocabulary with that id.
     */
    fun fetchWordById(level: Int, sectionNo: Int?): Result.Success<List<Word>>
    suspend fun fetchAll(refresh: Boolean): Result<List<Vocabulary>>
    fun fetchWordByText(id: String, sectionNumber: Int?): Result.Success<List<Word>>
}
