package app.vocabulary.repository

import app.wordlist.model.Vocabulary
import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import model.Result

interface VocabularyRepository {
    /**
     * Lookups return Success even with no match; absence is a null entity.
     */
    fun fetchWordById(id: Int, bookmarkMode: Int?): Result.Success<VocabularyEntity?>
    suspend fun fetchAll(forceFetch: Boolean): Result<List<Vocabulary>>
    fun fetchWordByText(text: String?, bookmarkMode: Int?): Result.Success<VocabularyEntity?>
}
