/*
 * Runs practice sessions from MainActivity through the UI and checks both what the screens show
 * and what is stored. startPractice opens a level, refreshes its list, opens a test and starts it
 * once its info has loaded. choose, type, submit and next then answer questions, waiting on the
 * running correct and wrong counters and on the question counter. Stored attempts are read
 * straight from Realm as HistoryEntity and mapped to History, so the assertions see what was
 * persisted. finishHsk1 gives several tests a completed attempt.
 */
package com.zaltalio.hsk

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.di.AppComponent
import app.quiz.models.History
import app.quiz.models.TestStatus
import com.zaltalio.hsk.test.entities.HistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Practice (issue 8) driven from MainActivity: dashboard → level → test card → "Start Exam". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PracticeTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val component get() = (rule.activity.application as BaseApplication).generatedComponent() as AppComponent

    /**
     * Matching in the unmerged tree lets the tests await text that sits inside merged nodes.
     */
    private fun waitText(t: String, substring: Boolean = false, unmerged: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(t, substring, useUnmergedTree = unmerged).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Queries every HistoryEntity with this test id, with $0 bound to the first argument, and maps
     * each to its domain model.
     */
    private fun stored(testId: String): List<History> =
        component.realmProvider.get().query(HistoryEntity::class, "testId == $0", testId).find().map { it.toDomain() }

    /**
     * Requiring a click action skips labels that carry the same text.
     */
    private fun button(label: String) = rule.onNode(hasText(label) and hasClickAction())

    /** Opens the test; the level's list is refreshed in case its first fetch was skipped. */
    private fun startPractice(level: String, title: String) {
        waitText(level)
        button(level).performClick()
        waitText(level)
        rule.onNodeWithContentDescription("refresh").performClick()
        waitText(title)
        rule.onNodeWithText(title).performClick()
        // Start does nothing until the info screen has its test (its title in the top bar)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(title) and !hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Start Exam", useUnmergedTree = true).performClick()
        // The question counter reads 1/N once practice has begun.
        waitText("1/", substring = true)
    }

    /**
     * Choices are the selectable nodes, indexed from 0 in tree order.
     */
    private fun choose(index: Int) = rule.onAllNodes(isSelectable())[index].performClick()

    /**
     * onNode fails unless exactly one node accepts text input.
     */
    private fun type(text: String) = rule.onNode(hasSetTextAction()).performTextInput(text)

    private fun submit(counter: String) {
        // Checks that Submit is enabled first, so a missing answer fails at this point.
        button("Submit").assertIsEnabled().performClick()
        waitText(counter)
    }

    private fun next(progress: String) {
        button("Next").performClick()
        waitText(progress)
    }

    /**
     * Sends a system back through the activity's dispatcher on the main thread; practice answers
     * it with its exit dialog.
     */
    private fun pressBack() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** HSK 1 Reading: example, then question 2 right (choice 2), question 3 wrong (choice 2), finished. */
    private fun finishHsk1(): History {
        startPractice("HSK 1", "HSK 1 Reading - Test 1")
        // The left edge of the example's first choice, compared with question 2's below within 1
        // px.
        val exampleLeft = rule.onAllNodes(isSelectable())[0].fetchSemanticsNode().boundsInRoot.left
        next("2/2")
        // the question's frame keeps its padding, like the example's bordered frame
        assertEquals(exampleLeft, rule.onAllNodes(isSelectable())[0].fetchSemanticsNode().boundsInRoot.left, 1f)
        button("Submit").assertIsNotEnabled()
        choose(1); submit("Correct: 1")
        // After the last question the counter reads 3/2, one past the total, where Finish test is
        // offered.
        next("3/2")
        choose(1); submit("Wrong: 1")
        button("Finish test").performClick()
        waitText("Summary")
        // single fails unless exactly one attempt is stored for this test.
        return stored("hsk1-reading-h11001").single()
    }

    private fun fontSize(text: String): TextUnit {
        val results = mutableListOf<TextLayoutResult>()
        // Runs the node's GetTextLayoutResult action, which adds its layout to results, and
        // returns the font size the text was laid out with.
        rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single().layoutInput.style.fontSize
    }

    @Test fun finishedAttemptIsStoredWithItsCountsAndSummaryShowsTheScore() {
        val h = finishHsk1()
        assertEquals(listOf(1, 1, 1, TestStatus.Done), listOf(h.correct, h.wrong, h.score, h.status))
        // The example is stored with no selection; questions 2 and 3 both hold "2", the second
        // choice, graded right once and wrong once.
        assertEquals(listOf(null, "2", "2"), h.questions.values.map { it.selected })
        // The summary's score card shows 1 beside the section name.
        rule.onNode(hasText("1") and hasAnySibling(hasText("Reading"))).assertExists() // the score card
    }

    @Test fun exitSavesOnlySubmittedAnswersAndResumeReturnsToTheSameQuestion() {
        startPractice("HSK 3", "HSK 3 Reading - Test 2")
        button("B. ").performClick(); submit("Wrong: 1") // answer is A
        next("2/4")
        choose(0) // picked, never submitted
        // Back opens the exit dialog; OK saves the attempt and returns to the info screen, which
        // lists it under RESUME.
        pressBack()
        waitText("Do you want to exit this test?")
        button("OK").performClick()
        waitText("RESUME")
        val h = stored("hsk3-reading-h31002").single()
        // Only the submitted answer counts; the pick on question 2 was never submitted and is
        // stored as null.
        assertEquals(listOf(0, 1, TestStatus.Progress), listOf(h.correct, h.wrong, h.status))
        assertEquals(listOf("2", null), h.questions.values.take(2).map { it.selected })

        // The first clickable child of the RESUME element resumes the attempt.
        rule.onAllNodes(hasClickAction() and hasParent(hasText("RESUME"))).onFirst().performClick()
        waitText("2/4")
        // The counters are restored from the stored attempt.
        rule.onNodeWithText("Wrong: 1").assertExists()
        button("Prev").performClick()
        waitText("1/4")
        // only the stored pick is marked, not the right answer as well
        rule.onAllNodes(isSelected()).assertCountEquals(1)
        rule.onNode(isSelected()).assert(hasText("B. "))
        // the top bar's exit saves at once, without the dialog
        next("2/4")
        choose(0); button("Submit").performClick()
        rule.onNodeWithContentDescription("exit").performClick()
        waitText("RESUME")
        // Polls until question 2's stored selection is set, since the write may land after RESUME
        // shows.
        rule.waitUntil(10_000) { stored("hsk3-reading-h31002").single().questions.values.elementAt(1).selected != null }
    }

    @Test fun reviewShowsStoredAnswersAndSavesNothing() {
        val h = finishHsk1()
        // Changes the stored score after the attempt ends; going through it in preview must leave
        // exactly this record behind.
        runBlocking { component.historyRepositoryProvider.get().saveHistory(h.copy(score = 99)) }
        rule.onNodeWithContentDescription("preview").performClick()
        waitText("Review mode")
        next("2/2")
        // Question 2's stored choice, the second one, is shown selected.
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
        next("3/2")
        rule.onNodeWithContentDescription("exit").performClick()
        waitText("Start Exam", unmerged = true)
        assertEquals(h.copy(score = 99), stored("hsk1-reading-h11001").single())
    }

    @Test fun extraLargeTextSizeMakesTheQuestionText22sp() {
        startPractice("HSK 3", "HSK 3 Reading - Test 1")
        // The question text is 14 sp at the default size.
        assertEquals(14.sp, fontSize("1.  (1 point)"))
        rule.onNodeWithContentDescription("Setting button").performClick()
        // The text size slider is the node with progress range info; a progress of 4 is expected
        // to give 22 sp.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS) // the slider is debounced
        rule.waitUntil(5_000) { fontSize("1.  (1 point)") == 22.sp }
    }

    @Test fun reportReachesTheBackendTaggedWithTestAndQuestion() {
        startPractice("HSK 3", "HSK 3 Reading - Test 1")
        rule.onNodeWithContentDescription("report").performClick()
        waitText("Report a problem")
        type("x".repeat(255)) // over the limit: rejected whole
        button("Send Report").assertIsNotEnabled()
        type("Typo in the question")
        button("Send Report").performClick()
        rule.waitUntil(10_000) { backend.server.feedback.isNotEmpty() }
        // The sent feedback is prefixed with the test id and question number.
        assertTrue(backend.server.feedback.single().contains("[T:hsk3-reading-h31001,Q:1] Typo in the question"))
    }

    @Test fun orderOfWordsAndWritingAnswersAreKeptAndGraded() {
        startPractice("HSK 3", "HSK 3 Writing - Test 2")
        // The words, tapped in order, build the sentence that is shown joined without spaces.
        listOf("她", "喜欢", "吃", "苹果").forEach { button(it).performClick() }
        waitText("她喜欢吃苹果")
        submit("Correct: 1")
        next("2/3")
        type("苹果"); submit("Correct: 2")
        next("3/3")
        // A partial written answer is graded wrong.
        type("谢"); submit("Wrong: 1")
        button("Prev").performClick()
        waitText("2/3")
        rule.onNodeWithText("苹果").assertExists() // the checked field keeps the written answer
    }

    @Test fun orderOfWordsTellsAWordFromALongerWordHoldingIt() {
        startPractice("HSK 3", "HSK 3 Writing - Test 1")
        button("我的朋友").performClick(); button("我").performClick()
        waitText("我的朋友我")
        button("我").performClick() // removes the lone word only
        rule.waitUntil(5_000) { rule.onAllNodesWithText("我的朋友").fetchSemanticsNodes().size == 2 } // box and button
        button("我的朋友").performClick()
        // Rebuilds the sentence in order, with 我 and 我的朋友 as separate words.
        listOf("我", "和", "我的朋友", "去商店").forEach { button(it).performClick() }
        waitText("我和我的朋友去商店")
        submit("Correct: 1")
    }

    @Test fun fillInTheGapAnswerIsKeptAndGraded() {
        startPractice("HSK 3", "HSK 3 Writing - Test 1")
        // Both gap questions get a wrong word, which raises the wrong counter to 2.
        button("我").performClick(); submit("Wrong: 1")
        next("2/4")
        button("很").performClick(); submit("Wrong: 2")
        next("3/4")
        type("喜欢")
        submit("Correct: 1")
        rule.onAllNodesWithText("喜欢").assertCountEquals(2) // written and expected
    }

    @Test fun orderOfActionsAndConversationChoicesAreKeptAndGraded() {
        startPractice("HSK 3", "HSK 3 Reading - Test 1")
        button("C. ").performClick(); submit("Correct: 1") // conversation: its own lettered choices
        next("2/4")
        button("B. ").performClick(); submit("Correct: 2")
        next("3/4")
        // Tapping the letters in order builds the sequence BCA.
        listOf("B. ", "C. ", "A. ").forEach { button(it).performClick() }
        waitText("BCA")
        submit("Correct: 3")
    }
}
