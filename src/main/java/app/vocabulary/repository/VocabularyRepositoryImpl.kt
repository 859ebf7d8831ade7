/*
 * Serves vocabulary lists and their words from a local Realm store, and refreshes that store from
 * an HTTP endpoint when it is empty, stale or a refresh is requested. fetchAll checks the age of
 * the stored data and calls getRemoteVocabularies when needed. It then deletes and rewrites the
 * store in one blocking write through DeleteAllVocabularyAction and VocabularyBlockWriter. The
 * word lookups read only the store and convert the first matching entity to the domain model,
 * returning an empty list when nothing matches. Network and parsing failures become Result.Error
 * values with a code and message instead of being thrown.
 */
package app.vocabulary.repository

import model.AppConfig
import model.Result
import app.remoteconfig.AppConfigProvider
import app.wordlist.model.Vocabulary
import app.wordlist.model.Word
import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.serialization.SerializationException
import kotlinx.coroutines.TimeoutCancellationException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class VocabularyRepositoryImpl(
    private val database: Realm,
    private val httpClient: HttpClient,
    private val apiConfig: AppConfig,
) :
    VocabularyRepository {

    override fun fetchWordsByLevel(
        level: Int,
        sectionNo: Int?
    ): Result.Success<List<Word>> {

        val vocabulary = database.query<VocabularyEntity>(
            "level==${'$'}0",
            level
        )
            .first()
            .find()?.toDomain()

        // The result always starts with the vocabulary's top-level words, and section words are
        // appended after them. For 3 top-level words and 5 words in section 2, a request for
        // section 2 returns 8 words. An unknown section number adds nothing.
        val words = (vocabulary?.words ?: emptyList()).toMutableList()

        if (sectionNo != null) {

            val wordsList = vocabulary?.sections
                ?.firstOrNull { it.no == sectionNo }?.words
                ?: emptyList()

            words.addAll(wordsList)

        } else {
            // Gather all words from every section if sectionNo is null
            vocabulary?.sections?.forEach { section ->
                words.addAll(section.words)
            }
        }

        return Result.Success(words)
    }

    override suspend fun fetchAll(refresh: Boolean): Result<List<Vocabulary>> {

        val vocabularies = database.query<VocabularyEntity>().find()
            .map { vocabularyEntity -> vocabularyEntity.toDomain() }

        // Freshness is judged only by the created time of the first stored vocabulary. toDays
        // truncates, so data saved 36 hours ago counts as 1 day and stays in use while refreshTime
        // is at least 1.
        val cachedTime = vocabularies.firstOrNull()?.created ?: 0L
        val diff = System.currentTimeMillis() - cachedTime
        val day = TimeUnit.MILLISECONDS.toDays(diff)

        if (vocabularies.isNotEmpty() && refresh.not() &&
            day <= AppConfigProvider.fetchConfig().refreshTime
        ) {
            return Result.Success(vocabularies)
        }

        // When the download fails, the error is passed on and the stored vocabularies are not
        // returned, even if some exist.
        return when (val remoteResponse = getRemoteVocabularies()) {
            is Result.Error -> Result.Error(
                remoteResponse.code,
                remoteResponse.message,
                remoteResponse.exception,
                remoteResponse.data
            )

            is Result.Success -> {

                val list = remoteResponse.data

                try {
                    // Delete and insert run in one transaction, so a failed insert keeps the old
                    // store; the downloaded list is still returned below.
                    database.writeBlocking { DeleteAllVocabularyAction(this); VocabularyBlockWriter(list ?: emptyList())(this) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Result.Success(list ?: emptyList())
            }
        }

    }

    override fun fetchWordsById(
        id: String,
        sectionNumber: Int?
    ): Result.Success<List<Word>> {

        val vocabulary = database.query<VocabularyEntity>(
            "id == ${'$'}0",
            id
        )
            .first()
            .find()?.toDomain()

        // sectionNumber must not be null whenever the vocabulary has sections, since the !! is
        // evaluated for each section checked. Unlike fetchWordsByLevel, top-level words are not
        // included.
        val wordsList = vocabulary?.sections
            ?.firstOrNull { it.no == sectionNumber!! }
            ?.words
            ?: emptyList()

        return Result.Success(wordsList)
    }

    private suspend fun getRemoteVocabularies(): Result<List<Vocabulary>> {

        val remoteResponse: Result<List<Vocabulary>> = try {

            // url
            val url = HttpRequestBuilder().apply {
                url("${apiConfig.apiUrl}/${apiConfig.app}/vocabularies")
            }

            // call
            httpClient.request(url)
                .body<List<Vocabulary>>()
                .let { Result.Success<List<Vocabulary>>(it) }

        } catch (e: ClientRequestException) {
            Result.Error(
                code = e.response.status.toString(),
                message = e.response.status.description,
                exception = e
            )
        } catch (e: ServerResponseException) {
            Result.Error(
                code = e.response.status.toString(),
                message = e.response.status.description,
                exception = e
            )
        } catch (e: UnknownHostException) {
            // UnknownHostException is an IOException, so it has to be caught before the
            // IOException branch to keep its own message.
            e.printStackTrace()
            Result.Error(
                code = "-1",
                message = "Please check internet connection",
                exception = e
            )
        } catch (e: SerializationException) {
            Result.Error(
                code = "-1",
                message = "SerializationException",
                exception = e
            )
        } catch (e: TimeoutCancellationException) {
            // Without this branch, TimeoutCancellationException would reach only the generic
            // branch below.
            Result.Error(
                code = "-1",
                message = "Connection timed out",
                exception = e
            )
        } catch (e: HttpRequestTimeoutException) {
            // Ktor's HttpRequestTimeoutException extends IOException, so this branch must stay
            // above the IOException one.
            Result.Error(
                code = "-1",
                message = "Connection timed out",
                exception = e
            )
        } catch (e: IOException) {
            Result.Error(
                code = "-1",
                message = "No Internet Connection",
                exception = e
            )
        } catch (e: java.lang.Exception) {
            // Anything not matched above gets code -9999 and the exception's own message when it
            // has one.
            Result.Error(
                code = "-9999", message = e.message ?: "Something went wrong",
                exception = e
            )
        }

        // This second pass rebuilds an error without its data and turns a null success payload
        // into an empty list.
        return when (remoteResponse) {
            is Result.Error -> Result.Error(
                code = remoteResponse.code,
                message = remoteResponse.message,
                exception = remoteResponse.exception
            )

            is Result.Success -> try {
                Result.Success(remoteResponse.data ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(
                    code = "V0003",
                    message = "Mapping vocabulary invalid",
                    exception = e
                )
            }
        }
    }

}
