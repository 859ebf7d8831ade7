package com.zaltalio.hsk

import app.quiz.models.AnswerType
import app.quiz.models.TestItem
import app.quiz.models.TestStatus
import com.zaltalio.hsk.test.entities.ChoiceEntity
import com.zaltalio.hsk.test.entities.DescriptionEntity
import com.zaltalio.hsk.test.entities.HistoryEntity
import com.zaltalio.hsk.test.entities.HistoryQuestionEntity
import com.zaltalio.hsk.test.entities.QuestionEntity
import com.zaltalio.hsk.test.entities.ScriptEntity
import com.zaltalio.hsk.test.entities.TestEntity
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import nav.EntityClasses
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schedule.nav.ScheduleEntityClasses
import vocabulary.nav.VocabularyEntityTypes

@RunWith(RobolectricTestRunner::class)
class EntitiesTest {
    /**
     * deleteRealmIfMigrationNeeded replaces an outdated file instead of failing when the schema
     * changes.
     */
    private val config = RealmConfiguration.Builder(
        schema = EntityClasses.entityClasses + ScheduleEntityClasses.entityClasses + VocabularyEntityTypes.entityClasses
    ).name("entities-test.db").schemaVersion(3).deleteRealmIfMigrationNeeded().build()
    private lateinit var realm: Realm

    @Before fun open() {
        // Deleting first clears any file left by a run that stopped before close.
        Realm.deleteRealm(config)
        realm = Realm.open(config)
    }

    @After fun close() {
        realm.close()
        Realm.deleteRealm(config)
    }

    @Test fun storedTestComesBackThroughToDtoWithEveryField() {
        // writeBlocking commits synchronously, so the query below sees the data.
        realm.writeBlocking {
            copyToRealm(TestEntity().apply {
                id = "t1"; code = "H31001"; type = "hsk3"; title = "Mock 1"; section = "listening"
                audio = "track1.mp3"; status = "new"; created = 42L
                descriptions = realmListOf(DescriptionEntity().apply {
                    image = "d.png"; text = "**read**"; question = "Q?"; linked = true
                    script = ScriptEntity().apply { text = "script" }
                    choices = realmListOf(ChoiceEntity().apply { no = 1; label = "A"; text = "one"; image = "c.png" })
                    questions = realmListOf(QuestionEntity().apply {
                        number = 3; points = 2; answer = "1"; image = "q.png"; label = "3"; question = "Which?"
                        // type holds the lowercased enum name, so "order_words" must read back as
                        // AnswerType.ORDER_WORDS.
                        audio = "a.mp3"; type = "order_words"; example = true
                        script = ScriptEntity().apply { text = "qs" }
                        choices = realmListOf(ChoiceEntity().apply { no = 2; label = "B"; text = "two" })
                    })
                })
            })
        }
        // $0 binds "t1" as a query argument instead of pasting it into the query text.
        val test = realm.query<TestEntity>("id == $0", "t1").first().find()!!.toDto()
        assertEquals(listOf("t1", "H31001", "hsk3", "Mock 1", "track1.mp3", "new"),
            listOf(test.id, test.code, test.type, test.title, test.audio, test.status))
        assertEquals(TestItem.Listening, test.section)
        assertEquals(42L, test.created)
        val d = test.descriptions!!.single()
        assertEquals(listOf("d.png", "**read**", "Q?", "script"), listOf(d.image, d.text, d.question, d.script?.text))
        assertEquals(true, d.linked)
        assertEquals(listOf(1, "A", "one", "c.png"), d.choices!!.single().let { listOf(it.no, it.label, it.text, it.image) })
        val q = d.questions!!.single()
        // number and points on the entity come back as no and point on the converted question.
        assertEquals(listOf(3, 2, "1", "q.png", "3", "Which?", "a.mp3", true, "qs"),
            listOf(q.no, q.point, q.answer, q.image, q.label, q.question, q.audio, q.example, q.script?.text))
        assertEquals(AnswerType.ORDER_WORDS, q.type)
        assertEquals(listOf(2, "B", "two"), q.choices!!.single().let { listOf(it.no, it.label, it.text) })
    }

    @Test fun unknownQuestionTypeFallsBackToText() {
        realm.writeBlocking {
            copyToRealm(TestEntity().apply {
                // The section is stored in upper case yet must still read back as Reading.
                id = "t2"; section = "READING"
                descriptions = realmListOf(DescriptionEntity().apply {
                    // One type is unrecognised and the other is null; both must read back as Text.
                    questions = realmListOf(QuestionEntity().apply { type = "nonsense" }, QuestionEntity())
                })
            })
        }
        val test = realm.query<TestEntity>().first().find()!!.toDto()
        assertEquals(TestItem.Reading, test.section)
        // linked was never set, so its null must read back as false.
        assertEquals(false, test.descriptions!!.single().linked)
        assertEquals(listOf(AnswerType.Text, AnswerType.Text), test.descriptions!!.single().questions!!.map { it.type })
    }

    @Test fun historyRoundTripsStatusAndSectionThroughToDomain() {
        val done = HistoryEntity().apply {
            id = "h1"; section = TestItem.Writing.value; status = TestStatus.Done.toString()
            questions = realmListOf(
                HistoryQuestionEntity().apply { no = 2; selected = "x" },
                HistoryQuestionEntity().apply { no = 1; answer = "a"; point = 3 },
            )
        }
        realm.writeBlocking { copyToRealm(done) }
        val history = realm.query<HistoryEntity>().first().find()!!.toDomain()
        assertEquals(TestStatus.Done, history.status)
        assertEquals(TestItem.Writing, history.section)
        // Keys come back sorted, 1 then 2, regardless of storage order.
        assertEquals(listOf(1, 2), history.questions.keys.toList())
        // The entry keyed 1 holds point 3, so map keys are the questions' no values.
        assertEquals(3, history.questions[1]!!.point)

        // unknown status reads as Progress; a section stored by value reads back; no section stays null
        assertEquals(TestStatus.Progress, HistoryEntity().apply { status = "" }.toDomain().status)
        assertEquals(TestItem.Listening, HistoryEntity().apply { section = TestItem.Listening.value }.toDomain().section)
        // A history with no section must keep its section null.
        assertNull(HistoryEntity().toDomain().section)
    }
}
