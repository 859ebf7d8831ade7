/*
 * Serves quiz tests from a local Realm store and refreshes them from a remote API when they are
 * stale or a refresh is forced. getTests reads the stored TestEntity rows for a type, with an
 * optional section and code, and uses the age of the first row to decide whether to call
 * fetchTypes. After a successful fetch it runs a delete transaction, then rebuilds the nested
 * test, description, question, choice and script entities in one write block and writes them back.
 * observeTests reads one test by id and joins the downloaded flag from DownloadEntity, and
 * fetchTypes turns network and parsing failures into Result.Error values.
 */
package app.repository

import app.quiz.models.TestItem
import app.quiz.models.TestType
import app.quiz.models.Test
import app.remoteconfig.AppConfigProvider
import com.zaltalio.hsk.test.entities.ChoiceEntity
import com.zaltalio.hsk.test.entities.DescriptionEntity
import com.zaltalio.hsk.test.entities.DownloadEntity
import com.zaltalio.hsk.test.entities.QuestionEntity
import com.zaltalio.hsk.test.entities.ScriptEntity
import com.zaltalio.hsk.test.entities.TestEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.get
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.serialization.SerializationException
import model.AppConfig
import model.Result
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * config supplies apiUrl and app for the request URL in fetchTypes; the refresh age limit comes
 * from AppConfigProvider instead.
 */
class TestRepositoryImpl(
    private val database: Realm,
    private val client: HttpClient,
    private val config: AppConfig
) : TestRepository {

    override suspend fun getTests(
        testType: TestType,
        section: TestItem?,
        code: String?,
        forceRefresh: Boolean
    ): Result<List<Test>> {
        // One query per combination of the two optional filters; for example, a non-null section
        // with a null code matches on type and section only.
        val local = when {
            section != null && code != null -> database.query(
                TestEntity::class,
                "type == $0 and section == $1 and code == $2",
                *arrayOf(testType.value, section.value, code),
            )

            section != null && code == null -> database.query(
                TestEntity::class,
                "type == $0 and section == $1",
                *arrayOf(testType.value, section.value),
            )

            section == null && code != null -> database.query(
                TestEntity::class,
                "type == $0 and code == $1",
                *arrayOf(testType.value, code),
            )

            else -> database.query(
                TestEntity::class,
                "type == $0",
                *arrayOf(testType.value),
            )
        }

        // The descending sort on code makes the first element the row with the highest code, which
        // is not necessarily the row with the latest created time.
        val tests = local
            .sort("code", Sort.DESCENDING)
            .find()
            .map { it.toDto() }

        val latest = tests.firstOrNull()
        val currentTimeMillis = System.currentTimeMillis()
        // With nothing stored, created falls back to 0, so the difference spans the whole epoch
        // and exceeds any realistic refreshTime. With a row created three days ago, the difference
        // is about 259,200,000 ms and toDays gives 3, so a refresh happens only when refreshTime
        // is below 3; toDays truncates, so 2.9 days counts as 2.
        val diffTimeMillis = currentTimeMillis - (latest?.created ?: 0L)
        val duration = TimeUnit.MILLISECONDS.toDays(diffTimeMillis)
        // Local tests are served while they are not older than the configured refresh time
        if (forceRefresh || duration > AppConfigProvider.fetchConfig().refreshTime) {
            // A failed fetch returns the error only when nothing is stored; otherwise the local
            // tests read above.
            when (val result = fetchTypes(testType.value)) {
                is Result.Error -> return if (tests.isEmpty()) result else Result.Success(tests)
                is Result.Success -> {
                  // This runs as its own write transaction and is committed before the insert
                  // block below begins.
                  database.writeBlocking(TestDeleteTransaction(section, testType))

                  // Null data counts as an empty list, and sorting by code descending keeps the
                  // returned order the same as the local query's order.
                  val sorted = (result.data ?: emptyList()).sortedByDescending { it.code }
                  database.writeBlocking {
                      sorted.forEach { testDto ->
                          val section = testDto.section.value
                          val descriptions = realmListOf<DescriptionEntity>()
                          testDto.descriptions?.forEach { it ->
                              val choices = ChoiceEntity.fromChoices(it.choices)
                              val questions = realmListOf<QuestionEntity>()
                              it.questions?.forEach { q ->
                                  val choiceEntity = ChoiceEntity.fromChoices(q.choices)
                                  // The question type is stored as the lowercase name of its enum
                                  // constant, or null when the question has no type.
                                  val type = q.type?.name?.lowercase()
                                  val script = q.script?.let {
                                      ScriptEntity().also { s ->
                                          s.text = it.text
                                      }
                                  }
                                  val question = QuestionEntity().also { entity ->
                                      entity.number = q.no
                                      entity.points = q.point
                                      entity.answer = q.answer
                                      entity.image = q.image
                                      entity.label = q.label
                                      entity.question = q.question
                                      entity.type = type
                                      entity.example = q.example
                                      entity.audio = q.audio
                                      entity.script = script
                                      entity.choices = choiceEntity
                                  }
                                  questions.add(question)
                              }

                              val descriptionEntity = DescriptionEntity().also { entity ->
                                  entity.image = it.image
                                  entity.text = it.text
                                  entity.question = it.question
                                  entity.linked = it.linked
                                  // Inside this let, it refers to the script, not to the
                                  // description that the outer lambda's it names.
                                  entity.script = it.script?.let { ScriptEntity().also { s -> s.text = it.text } }
                                  entity.choices = choices
                                  entity.questions = questions
                              }
                              descriptions.add(descriptionEntity)
                          }

                          val t = TestEntity().apply {
                              this.id = testDto.id
                              this.code = testDto.code
                              this.type = testDto.type
                              this.title = testDto.title
                              this.section = section
                              this.audio = testDto.audio
                              this.status = testDto.status
                              this.created = testDto.created
                              this.descriptions = descriptions
                          }
                          // UpdatePolicy.ALL makes copyToRealm overwrite an existing object with
                          // the same primary key instead of failing, so a test that is still
                          // stored is updated in place.
                          copyToRealm(t, UpdatePolicy.ALL)
                      }
                  }

                  // The server sends every section of the type; the answer keeps the asked ones.
                  return Result.Success(sorted.filter {
                      (section == null || it.section == section) && (code == null || it.code == code)
                  })
                }
            }
        }

        return Result.Success(tests)
    }

    /**
     * Returns Success even when no row has this id, with null data. downloaded comes from the
     * download record kept under the test's id (DownloadJob).
     */
    override fun observeTests(id: String): Result.Success<Test?> {
        // first() limits the query to one row, and the == true comparison turns a missing download
        // record or a null flag into false.
        val data = database.query(TestEntity::class, "id == $0", *arrayOf(id))
            .first()
            .find()
            ?.toDto()
            ?.let { test ->
                test.copy(downloaded = database.query(DownloadEntity::class, "id == $0", test.id)
                    .first().find()?.downloaded == true)
            }

        return Result.Success(data)
    }

    private suspend fun fetchTypes(type: String): Result<List<Test>> {
        // With apiUrl A, app B and type T, the request goes to A/B/tests/types/T; the type is
        // inserted as given, without encoding.
        val url = "${config.apiUrl}/${config.app}/tests/types/${type}"
        val result: Result<List<Test>> = try {
            // The body is parsed straight into Test objects, so a shape mismatch surfaces as the
            // SerializationException caught below.
            val response = client.get(url)
            Result.Success(response.body<List<Test>>())
        } catch (e: ClientRequestException) {
            // The code is the status text, for example "404 Not Found", and the message is only
            // its description, "Not Found". Ktor raises this exception for 4xx and
            // ServerResponseException for 5xx only when the client validates responses.
            Result.Error(e.response.status.toString(), e.response.status.description, e)
        } catch (e: ServerResponseException) {
            Result.Error(e.response.status.toString(), e.response.status.description, e)
        } catch (e: UnknownHostException) {
            // UnknownHostException is a subclass of IOException, so it must be caught before the
            // IOException clause or it would get the generic "No Internet Connection" message.
            e.printStackTrace()
            Result.Error("-1", message = "Please check internet connection", exception = e)
        } catch (e: SerializationException) {
            Result.Error("-1", message = "SerializationException", exception = e)
        } catch (e: TimeoutCancellationException) {
            Result.Error("-1", message = "Connection timed out", exception = e)
        } catch (e: HttpRequestTimeoutException) {
            Result.Error("-1", message = "Connection timed out", exception = e)
        } catch (e: IOException) {
            Result.Error("-1",message = "No Internet Connection", exception = e)
        } catch (e: Exception) {
            // Any exception not matched above gets the code "-9999" and its own message when it
            // has one.
            Result.Error("-9999",message = e.message?: "Something went wrong", exception = e)
        }

        // An error keeps its code, message and exception, and a success with null data becomes an
        // empty list, matching the null handling in getTests.
        return when (result) {
            is Result.Error -> Result.Error(result.code, message = result.message, exception = result.exception)
            is Result.Success -> try {
                Result.Success(result.data ?: emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error("V0003", message = "Mapping schedule invalid", exception = e)
            }
        }
    }
}
