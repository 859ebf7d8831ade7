/*
 * Drives MainActivity through the vocabulary screens by finding and clicking text, with
 * BackendRule's server supplying the data and its request log checked where a fetch matters. Each
 * helper builds on the one before: shown queries the semantics tree, waitFor polls it for up to
 * ten seconds, and the open helpers navigate from the dashboard card. The last test calls
 * QuizMapper directly, without UI.
 */
package com.zaltalio.hsk

import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.wordlist.model.Word
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import com.zaltalio.hsk.vocabulary.entities.VocabularySectionEntity
import com.zaltalio.hsk.vocabulary.entities.WordEntity
import mapper.QuizMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 10: vocabulary list, word list, word info, section quiz and the dashboard word-quiz card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VocabularyTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Maps each Chinese word to its English meaning for the Greetings section; answer uses it to
     * spot the question on screen and to pick its meaning.
     */
    private val greetings = mapOf("你好" to "hello", "谢谢" to "thank you", "再见" to "goodbye",
        "不客气" to "you're welcome", "对不起" to "sorry")
    /**
     * The nine HSK 2 words the dashboard card quizzes on, hence the 1/9 progress.
     */
    private val hsk2 = mapOf("米饭" to "cooked rice", "鸡蛋" to "egg", "咖啡" to "coffee", "刀叉" to "knife & fork",
        "牛奶" to "milk", "机场" to "airport", "火车站" to "railway station", "旅游" to "to travel", "出租车" to "taxi")

    /**
     * Counts matching nodes instead of asserting, so a missing text gives false rather than an
     * error; substring allows partial matches.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { shown(text, substring) }

    private fun openVocabularies() {
        waitFor("Start to learn new vocabulary every day")
        // Clicks the clickable sibling of the card's text, which opens the vocabulary list.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Start to learn new vocabulary every day")))
            .performClick()
        waitFor("Greetings")
    }

    private fun openSection(name: String) {
        openVocabularies()
        rule.onNodeWithText(name).performScrollTo().performClick()
    }

    /** Lets the 5-second countdown run out. */
    private fun passCountdown() {
        // Advances the main looper's clock by six seconds, one past the countdown, running its
        // delayed tasks; waitForIdle then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        rule.waitForIdle()
    }

    /** Picks the right (or a wrong) meaning of the question shown; returns the question. */
    private fun answer(words: Map<String, String>, right: Boolean): String {
        rule.waitUntil(10_000) { words.keys.any { shown(it) } }
        val question = words.keys.first { shown(it) }
        // A wrong pick is the first other meaning that is also on screen, so it is one of the
        // offered choices; e.g. for 你好 with "thank you" shown, it picks "thank you".
        val pick = if (right) words.getValue(question) else words.values.first { it != words[question] && shown(it) }
        // Requiring a click action selects the choice itself, not other text with the same words.
        rule.onNode(hasText(pick) and hasClickAction()).performClick()
        return question
    }

    @Test fun listShowsVocabulariesWithTheirSections() {
        openVocabularies()
        waitFor("HSK 1")
        rule.onNodeWithText("HSK level 1 words").assertExists()
        rule.onNodeWithText("Family").assertExists()
        // performScrollTo fails on a missing node, so these lines also check that the HSK 2
        // vocabulary and its Travel section exist.
        rule.onNodeWithText("HSK level 2 words").performScrollTo()
        rule.onNodeWithText("Travel").performScrollTo()
    }

    @Test fun refreshDownloadsAgainAndShowsAnAddedVocabularyKeepingOneCopyOfEachWord() {
        openVocabularies()
        // The dashboard's card and the list may both have fetched before: the refresh adds one.
        val fetched = backend.server.requests.count { it.endsWith("/vocabularies") }
        // Adds an HSK 3 vocabulary with one section holding one word; the list can only show it
        // after a fetch.
        backend.server.vocabularies.add(Json.parseToJsonElement(
            """{"id":"vocab-hsk3","level":3,"no":3,"english":"HSK 3","description":"HSK level 3 words",
               "sections":[{"id":"vocab-hsk3-s1","no":1,"description":"Weather","words":[{"english":"rain","simplified":"雨"}]}]}""").jsonObject)
        rule.onNodeWithContentDescription("refresh").performClick()
        rule.waitUntil(10_000) { shown("HSK level 3 words") }
        rule.onNodeWithText("Weather").performScrollTo()
        // Exactly one more catalogue request than before, namely the refresh.
        assertEquals(fetched + 1, backend.server.requests.count { it.endsWith("/vocabularies") })
        // Reaches the Realm the app itself uses, through its generated component.
        val component = (rule.activity.application as BaseApplication).generatedComponent() as app.di.AppComponent
        val realm = component.realmProvider.get()
        // The counts include the added word and section once each; a refresh that stored a second
        // copy of re-downloaded words would raise them.
        assertEquals(19L, realm.query(WordEntity::class).count().find())
        assertEquals(5L, realm.query(VocabularySectionEntity::class).count().find())
    }

    @Test fun refreshFailingShowsTheIssue() {
        openVocabularies()
        // Set only after the list has loaded, so only the refresh gets the 500.
        backend.server.failWith = 500
        rule.onNodeWithContentDescription("refresh").performClick()
        waitFor("Issue")
        rule.onNodeWithText("500", substring = true).assertExists()
    }

    @Test fun sectionListsItsWords() {
        openSection("Family")
        waitFor("1. 爸爸")
        rule.onNodeWithText("Meaning: dad").assertExists()
        rule.onNodeWithText("4. 女儿").assertExists()
        // A Greetings word must not appear, so only this section's words are listed.
        assertTrue(!shown("1. 你好"))
    }

    @Test fun wordWithAmpersandOpensItsInfoWhole() {
        openSection("Food")
        waitFor("4. 刀叉")
        rule.onNodeWithText("4. 刀叉").performClick()
        // The meaning appears whole, so the & did not cut the text short.
        waitFor("Meaning: knife & fork")
        rule.onNodeWithText("dāochā").assertExists()
        rule.waitUntil(10_000) { shown("叉") }
        // The first character's stroke image is shown before any character is picked.
        rule.onNodeWithContentDescription("刀").assertExists()
        // the stroke image of 刀 (its name encoded twice) loads from the stand-in
        rule.waitUntil(10_000) { "GET /giffile.action?sfile=false&localfile=true&fileName=%25E5%2588%2580.gif" in backend.server.requests }
        rule.waitUntil(10_000) { !shown("Loading ...") }
        assertTrue(!shown("Can't load image."))
        rule.onNode(hasText("叉") and hasClickAction()).performClick()
        rule.onNodeWithContentDescription("叉").assertExists()
    }

    @Test fun sectionQuizCountsARightAndAWrongPick() {
        openSection("Greetings")
        waitFor("1. 你好")
        rule.onNodeWithText("Quiz").performClick()
        // The quiz asks all five Greetings words.
        waitFor("1/5 words")
        answer(greetings, right = true)
        waitFor("Correct: 1")
        waitFor("Next in", substring = true)
        passCountdown()
        waitFor("2/5 words")
        answer(greetings, right = false)
        waitFor("Wrong: 1")
        // The earlier right answer still counts after the wrong one.
        rule.onNodeWithText("Correct: 1").assertExists()
    }

    @Test fun dashboardCardLoadsTheChosenLevel() {
        waitFor("Word Quiz")
        rule.onNodeWithText("Word Quiz").performScrollTo()
        rule.onNodeWithContentDescription("level").performClick()
        // Restricting the match to the popup picks the menu entry, not any other "HSK 2" text on
        // screen.
        rule.onNode(hasText("HSK 2") and hasAnyAncestor(isPopup())).performClick()
        rule.waitUntil(10_000) { hsk2.keys.any { shown(it) } && shown("1/9") }
        answer(hsk2, right = true)
        waitFor("Correct: 1")
        passCountdown()
        waitFor("2/9")
        // Reset starts over at the first question with the counts cleared, keeping the chosen
        // level.
        rule.onNodeWithContentDescription("reset").performClick()
        waitFor("1/9")
        rule.onNodeWithText("Correct: 0").assertExists()
        assertTrue(hsk2.keys.any { shown(it) })
    }

    @Test fun quizMapperAsksEveryWordWithItsMeaningAmongDistinctChoices() {
        val words = greetings.map { (c, e) -> Word(english = e, simplified = c) }
        val quizzes = QuizMapper.map(words)
        // The questions are exactly the five words.
        assertEquals(words.map { it.simplified }.toSet(), quizzes.map { it.question }.toSet())
        quizzes.forEach { q ->
            assertEquals(4, q.choices.size)
            // Each question has four choices with four distinct meanings, and the one matching the
            // answer id holds the question's meaning.
            assertEquals(4, q.choices.map { it.meaning }.toSet().size)
            assertEquals(greetings[q.question], q.choices.single { it.id == q.answer }.meaning)
        }
        // With only one word there is only one meaning, so there is only one choice.
        assertEquals(1, QuizMapper.map(words.take(1)).single().choices.size)
    }
}
