/*
 * Drives MainActivity's exam screens under Robolectric against the server that BackendRule
 * provides. It covers a level's test list and its section filter, a test's info screen with its
 * stored attempts, an attempt's sheet and summary, and the offline check on starting. Each test
 * reaches its screen through openLevel and then openInfo. Some tests first write a History or
 * Download through the generated AppComponent, so the screens find it when they load. The helpers
 * wait by counting text nodes and move the main looper's clock on each poll.
 */
package com.zaltalio.hsk

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import app.di.AppComponent
import app.quiz.models.Download
import app.quiz.models.History
import app.quiz.models.HistoryQuestion
import app.quiz.models.TestItem
import app.quiz.models.TestStatus
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Issue 7: the exam test list, test info with its attempts and the summary, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ExamTest {
    /**
     * Order 0 makes this the outer rule, so its server is up before MainActivity is created and is
     * torn down only after it.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter evaluated on each use, because rule.activity exists only once the compose rule has
     * launched the activity.
     */
    private val component get() = (rule.activity.application as BaseApplication).generatedComponent() as AppComponent

    // The main looper's clock stands still under Robolectric; delays on the main thread need it moved.
    private fun count(text: String): Int {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Counting in the unmerged tree finds text that sits inside merged buttons and cards; 0
        // means the text is not on screen.
        return rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size
    }
    /**
     * waitUntil fails the test if the condition still does not hold after 10 seconds; each check
     * advances the clock by 100 ms through count.
     */
    private fun waitText(text: String) = rule.waitUntil(10_000) { count(text) > 0 }
    private fun waitGone(text: String) = rule.waitUntil(10_000) { count(text) == 0 }
    /**
     * The top edge of the first matching node in root coordinates; a smaller value means higher on
     * screen, which the tests use to compare order.
     */
    private fun top(text: String) = rule.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot.top
    /**
     * Only entries inside a popup match, so a list title or label with the same word elsewhere
     * does not.
     */
    private fun menuItem(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isPopup()))

    private fun openLevel(level: Int) {
        waitText("HSK $level")
        // Scrolls the level card into view before clicking; [0] takes the first of several nodes
        // with that text.
        rule.onAllNodesWithText("HSK $level")[0].performScrollTo().performClick()
    }

    /**
     * Returns only once the info screen shows its Start Exam button.
     */
    private fun openInfo(title: String) {
        waitText(title)
        rule.onNodeWithText(title).performClick()
        waitText("Start Exam")
    }

    /**
     * Stores one finished Reading attempt with id h1 before the screens read it. Its questions are
     * inserted in the order 3, 1, 2 so the sheet and summary tests can check they are shown by
     * number. Question 1 is right, 2 is wrong and 3 is unanswered, which matches correct = 1 and
     * wrong = 1.
     */
    private fun seedAttempt(testId: String) = runBlocking {
        component.historyRepositoryProvider.get().saveHistory(
            History(
                id = "h1", testId = testId, code = "H31002", section = TestItem.Reading, score = 42,
                duration = 65_000, correct = 1, wrong = 1, finishedAt = 1_700_000_000_000,
                status = TestStatus.Done,
                questions = mapOf(
                    3 to HistoryQuestion(no = 3, selected = null, answer = "D"),
                    1 to HistoryQuestion(no = 1, selected = "A", answer = "A", point = 1),
                    2 to HistoryQuestion(no = 2, selected = "B", answer = "C"),
                )
            )
        )
    }

    /**
     * Only one attempt is seeded, so its DONE label is unique and identifies the card.
     */
    private fun card(): SemanticsNodeInteraction = rule.onNodeWithText("DONE")

    @Test fun filterToOneSectionShowsOnlyItsTestsNewestFirst() {
        openLevel(3)
        // The expected order from top to bottom: Writing, Listening, Reading, and within each
        // section Test 2 above Test 1.
        val titles = listOf("Writing - Test 2", "Writing - Test 1", "Listening - Test 2",
            "Listening - Test 1", "Reading - Test 2", "Reading - Test 1").map { "HSK 3 $it" }
        titles.forEach { waitText(it) }
        // Sorting by on-screen position must give back the same list, which proves the display
        // order.
        assertEquals(titles, titles.sortedBy { top(it) })

        rule.onNodeWithContentDescription("filter").performClick()
        menuItem("Writing").assertExists()
        menuItem("Listening").performClick()
        // Waits for a Reading item to disappear and a Listening item to appear before counting, so
        // the list is not read mid-update.
        waitGone("HSK 3 Reading - Test 2")
        waitText("HSK 3 Listening - Test 1")
        assertEquals(0, count("HSK 3 Writing - Test 1") + count("HSK 3 Reading - Test 1"))

        // The popup must be closed before the list is clicked, or the click could land on the
        // menu.
        rule.waitUntil(10_000) { rule.onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }
        openInfo("HSK 3 Listening - Test 2")
        // No attempts are stored for this test, so its info screen shows the empty label.
        waitText("No histories")
    }

    @Test fun serverErrorShowsFailureOnlyWithNothingCachedAndLevelOneHasNoWriting() {
        // With failWith set to 500 and nothing cached yet, the first load of the list ends in the
        // Issue state.
        backend.server.failWith = 500
        openLevel(1)
        waitText("Issue")
        backend.server.failWith = null
        rule.onNodeWithContentDescription("refresh").performClick()
        waitText("HSK 1 Reading - Test 1")
        backend.server.failWith = 500
        rule.onNodeWithContentDescription("refresh").performClick()
        // The hsk1 list has been requested three times: the failed first load, the successful
        // refresh and this failing refresh. Waiting for the third request ensures the failure has
        // arrived before the check that the cached list still shows without Issue.
        rule.waitUntil(10_000) { backend.server.requests.count { "tests/types/hsk1" in it } == 3 }
        waitText("HSK 1 Reading - Test 1")
        assertEquals(0, count("Issue"))

        rule.onNodeWithContentDescription("filter").performClick()
        menuItem("Reading").assertExists()
        // Level 1 has no Writing tests, so the filter offers no Writing entry.
        menuItem("Writing").assertDoesNotExist()
    }

    @Test fun finishedAttemptShowsAsCardAndItsSheetShowsItsRows() {
        seedAttempt("hsk3-reading-h31002")
        openLevel(3)
        openInfo("HSK 3 Reading - Test 2")
        waitText("DONE")
        assertEquals(0, count("No histories"))

        card().performClick()
        waitText("Overview")
        rule.onNodeWithText("Overview").assertIsDisplayed()
        // The sheet opens half way (ModalBottomSheetState.show); the user drags it up for the rest.
        rule.onNodeWithText("Overview").performTouchInput { swipeUp(startY = centerY, endY = centerY - 600f) }
        // onLast picks the sheet's copy of each text, since some of these texts also appear on the
        // screen behind it.
        listOf("Reading", "42", "B", "C", "D", "Correct", "Missing").forEach {
            rule.onAllNodesWithText(it).onLast().assertIsDisplayed()
        }
        // Rows follow question number although the questions were stored as 3, 1, 2: A is question
        // 1's choice, B is question 2's and D is question 3's answer.
        assertTrue(top("A") < top("B") && top("B") < top("D"))
    }

    @Test fun deleteRemovesTheAttempt() {
        seedAttempt("hsk3-reading-h31002")
        openLevel(3)
        openInfo("HSK 3 Reading - Test 2")
        waitText("DONE")
        // The delete control is the card's last clickable child; no confirmation step follows the
        // click.
        card().onChildren().filter(hasClickAction()).onLast().performClick()
        waitText("No histories")
        assertEquals(0, count("DONE"))
        // Checks the repository as well as the screen: record h1 no longer exists.
        assertEquals(null, component.historyRepositoryProvider.get().findHistoryById("h1"))
    }

    @Test fun summaryShowsTheStoredScoreAndExitReturnsToInfo() {
        seedAttempt("hsk3-reading-h31002")
        openLevel(3)
        openInfo("HSK 3 Reading - Test 2")
        waitText("DONE")
        card().performClick()
        waitText("Overview")
        // The sheet's summary control opens a screen that replaces the info screen, so Start Exam
        // disappears.
        rule.onNodeWithContentDescription("summary").performClick()
        waitText("Congrats")
        waitGone("Start Exam")
        listOf("42", "Summary", "B", "C", "D").forEach { waitText(it) }
        // The unanswered question is marked by an icon described as missing, found in the unmerged
        // tree.
        rule.onNodeWithContentDescription("missing", useUnmergedTree = true).assertExists()
        assertTrue(top("A") < top("B") && top("B") < top("D"))

        // The exit control is the last clickable sibling of the preview control, and it leads back
        // to the info screen.
        rule.onNodeWithContentDescription("preview").onSiblings().filter(hasClickAction()).onLast().performClick()
        waitText("Start Exam")
        waitGone("Congrats")
    }

    @Test fun offlineStartIsRefusedUnlessTheTestIsDownloaded() {
        runBlocking {
            // Marks Test 1 (h31001) as downloaded, with its creation time as the current epoch
            // seconds, before the list loads.
            component.downloadRepositoryProvider.get()
                .saveDownload(Download("hsk3-reading-h31001", System.currentTimeMillis() / 1000, true))
        }
        openLevel(3)
        waitText("HSK 3 Reading - Test 1")
        val cm = rule.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Capabilities with no transport make the active network count as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())

        openInfo("HSK 3 Reading - Test 2")
        rule.onNodeWithText("Start Exam", useUnmergedTree = true).performClick()
        // Lets the click's handling post its toast before the toast is read.
        rule.waitForIdle()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        waitText("Start Exam")

        rule.onNodeWithContentDescription("back").performClick()
        // Clears the recorded toasts so the second start can be checked for no toast at all.
        ShadowToast.reset()
        openInfo("HSK 3 Reading - Test 1")
        rule.onNodeWithText("Start Exam", useUnmergedTree = true).performClick()
        // Test 1 is downloaded, so an offline start goes ahead: the info screen leaves and no
        // toast is shown.
        waitGone("Start Exam")
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
