/*
 * Checks the test, history, download, vocabulary and schedule repositories against a real Realm
 * file and an OkHttp-backed Ktor client, with BackendServer serving the data. setUp wipes and
 * reopens the Realm, builds the client and starts the server, and tearDown undoes this in reverse,
 * so each test begins with an empty store. Results are compared with the server's in-memory lists.
 * The server's request log shows whether an answer came from the network or from the store.
 */
package com.zaltalio.hsk

import app.di.HttpClientSetup
import app.quiz.models.Download
import app.quiz.models.History
import app.quiz.models.HistoryQuestion
import app.quiz.models.TestItem
import app.quiz.models.TestStatus
import app.quiz.models.TestType
import app.remoteconfig.AppConfigProvider
import app.repository.DownloadRepositoryImpl
import app.repository.HistoryRepositoryImpl
import app.repository.TestRepositoryImpl
import app.vocabulary.repository.VocabularyRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.Result
import nav.EntityClasses
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schedule.nav.ScheduleEntityClasses
import schedule.repository.ScheduleRepositoryImpl
import stubs.server.BackendServer
import vocabulary.nav.VocabularyEntityTypes

/** The repositories as AppComponent builds them: the app's Realm schema, HttpClientSetup's client, the settings. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * JUnit makes a new instance for each test, so the settings are fetched once per test and
     * shared by the client and every repository built from them.
     */
    private val config = AppConfigProvider.fetchConfig()
    /**
     * When the file's schema or version differs from these three entity lists at version 3, the
     * file is deleted instead of migrated.
     */
    private val realmConfig = RealmConfiguration.Builder(
        schema = EntityClasses.entityClasses + ScheduleEntityClasses.entityClasses + VocabularyEntityTypes.entityClasses
    ).name("hsk.db").schemaVersion(3).deleteRealmIfMigrationNeeded().build()
    private lateinit var realm: Realm
    private lateinit var client: HttpClient
    private val server = BackendServer()

    @Before fun setUp() {
        // Deleting first drops whatever an earlier run left in the file, so the first fetch in
        // each test has to go to the server.
        Realm.deleteRealm(realmConfig)
        realm = Realm.open(realmConfig)
        // HttpClientSetup(config) is invoked on the config block's receiver, and so it sets up
        // this client.
        client = HttpClient(OkHttp) { HttpClientSetup(config)(this) }
        server.start()
    }

    /**
     * Runs in the reverse order of setUp; the Realm has to be closed before its file is deleted.
     */
    @After fun tearDown() {
        server.stop()
        client.close()
        realm.close()
        Realm.deleteRealm(realmConfig)
    }

    /**
     * An Error result fails the test here with a ClassCastException, and null data fails it with a
     * NullPointerException.
     */
    private fun <T> data(result: Result<T>): T = (result as Result.Success).data!!

    @Test fun testsOfALevelAreCachedRefreshedAndFilteredBySection() = runBlocking {
        val repository = TestRepositoryImpl(realm, client, config)
        val first = data(repository.getTests(TestType.Three, null, null, false))
        assertEquals(6, first.size)
        // Codes run from highest to lowest, e.g. H32002 before H32001.
        assertEquals(first.map { it.code }.sortedDescending(), first.map { it.code })

        // served from the store: the server is not asked again
        server.tests.add(buildJsonObject {
            // Copies all fields of the first served test, and the puts below then replace id, code
            // and section, so only a forced refresh can return this record.
            server.tests[0].jsonObject.forEach { (k, v) -> put(k, v) }
            put("id", JsonPrimitive("new-listening")); put("code", JsonPrimitive("H39999"))
            put("section", JsonPrimitive("listening"))
        })
        // An unchanged request count afterwards shows that the non-forced call was answered from
        // the store, without HTTP.
        val asked = server.requests.size
        assertEquals(6, data(repository.getTests(TestType.Three, null, null, false)).size)
        assertEquals(asked, server.requests.size)

        // a forced refresh of one section stores and answers that section only
        val listening = data(repository.getTests(TestType.Three, TestItem.Listening, null, true))
        // Only listening tests are returned, with the new H39999 first in the descending order.
        assertEquals(listOf("H39999", "H32002", "H32001"), listening.map { it.code })
        assertEquals(listening.map { it.id }, data(repository.getTests(TestType.Three, TestItem.Listening, null, false)).map { it.id })
        // The record is looked up by its id, which shows the refreshed test was stored and not
        // just returned.
        assertEquals("H39999", repository.observeTests("new-listening").data!!.code)
        // the cached reading tests survive the listening refresh
        assertEquals(2, data(repository.getTests(TestType.Three, TestItem.Reading, null, false)).size)
    }

    @Test fun historyIsSavedFoundObservedAndDeleted() = runBlocking {
        val repository = HistoryRepositoryImpl(realm)
        val history = History(
            id = "h1", testId = "t1", section = TestItem.Reading, score = 3, correct = 1, wrong = 1,
            status = TestStatus.Done, questions = mapOf(1 to HistoryQuestion(no = 1, selected = "2", answer = "2", point = 3)),
        )
        repository.saveHistory(history)
        // saving the same attempt again updates it
        repository.saveHistory(history.copy(score = 5))
        assertEquals(5, repository.findHistoryById("h1")!!.score)
        // Full equality checks that the questions map and every other field survive the trip
        // through Realm.
        assertEquals(history.copy(score = 5), repository.findHistoryById("h1"))
        // first() takes the flow's current list, which must be exactly the one attempt of t1.
        assertEquals(listOf("h1"), repository.observeHistoryByTestId("t1").first().map { it.id })
        repository.deleteHistory("h1")
        assertNull(repository.findHistoryById("h1"))
        assertTrue(repository.observeHistoryByTestId("t1").first().isEmpty())
    }

    @Test fun downloadRecordIsSavedFoundAndReplaced() = runBlocking {
        val repository = DownloadRepositoryImpl(realm)
        repository.saveDownload(Download("hsk3/h31001", 10, false))
        // Same id again, so the record is replaced, not duplicated, and the lookup sees 20 and
        // true.
        repository.saveDownload(Download("hsk3/h31001", 20, true))
        assertEquals(Download("hsk3/h31001", 20, true), repository.findDownloadById("hsk3/h31001"))
        assertNull(repository.findDownloadById("other"))
    }

    @Test fun vocabulariesAreFetchedAndASectionsWordsListed() = runBlocking {
        val repository = VocabularyRepositoryImpl(realm, client, config)
        val vocabularies = data(repository.fetchAll(false))
        // The ids come back in the same order as in the server's catalogue.
        assertEquals(server.vocabularies.map { it["id"]!!.jsonPrimitive.content }, vocabularies.map { it.id })
        // Uses the second section, so a lookup by section number can't pass by simply returning
        // the first one.
        val section = vocabularies[0].sections[1]
        assertEquals(section.words, repository.fetchWordsById(vocabularies[0].id, section.no).data)
        val level = vocabularies[0].level!!
        // A level's words are all its sections' words, flattened in section order.
        assertEquals(vocabularies[0].sections.flatMap { it.words }, repository.fetchWordsByLevel(level, null).data)
    }

    @Test fun schedulesOfAYearAreFetchedAndTheUpcomingObserved() = runBlocking {
        val repository = ScheduleRepositoryImpl(realm, client, config)
        val year = LocalDate.now().year
        val schedules = data(repository.getSchedules(year, false))
        // The server returns the years year..year+2, so an equal count means the repository kept
        // every schedule it received.
        assertEquals(server.schedules.filter { it["year"]!!.jsonPrimitive.content.toInt() in year..year + 2 }.size, schedules.size)
        val today = LocalDate.now().toString()
        val upcoming = repository.observeSchedules().first()
        assertTrue(upcoming.isNotEmpty())
        // yyyy-MM-dd strings compare like the dates they hold, so these string checks test that
        // only upcoming schedules appear, in ascending order.
        assertTrue(upcoming.all { it.testStartDate!! >= today })
        assertEquals(upcoming.map { it.testStartDate }.sortedBy { it }, upcoming.map { it.testStartDate })
    }

    @Test fun aServerErrorGivesTheStatusAsTheErrorCode() = runBlocking {
        server.failWith = 500
        val result = TestRepositoryImpl(realm, client, config).getTests(TestType.One, null, null, false)
        // The Error's code is the HTTP status as text, both the number and the reason phrase.
        assertEquals("500 Internal Server Error", (result as Result.Error).code)
        // With nothing listening, the request fails before any response arrives, and the code is
        // "-1".
        server.stop()
        val down = VocabularyRepositoryImpl(realm, client, config).fetchAll(false)
        assertEquals("-1", (down as Result.Error).code)
    }
}
