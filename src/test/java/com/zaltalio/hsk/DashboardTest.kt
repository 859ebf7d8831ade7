package com.zaltalio.hsk

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/** Dashboard, schedule pager and list, settings and theme, driven from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardTest {
    /**
     * order 0 makes this the outer rule, so the server starts before the activity launches and
     * stops after it closes.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Runs at construction, before any rule starts, so these entries exist for the app's first
     * fetch.
     */
    init {
        // Six upcoming schedules with these two: the pager keeps the five soonest, "Early Test" first.
        backend.server.schedules.add(schedule("sch-soon", "Early Test", "+5"))
        backend.server.schedules.add(schedule("sch-late", "Late Test", "+500"))
    }

    /**
     * Polls until some node shows the text and fails after 10 s; substring = true also matches
     * text that only contains it.
     */
    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Dates are day offsets such as "+5" or "-3"; the pager test expects them shown relative to
     * today, e.g. "-3" as today minus three days.
     */
    private fun schedule(id: String, name: String, start: String) = BackendServer.jsonObject(
        """{"id":"$id","app":"hsk","name":"$name","type":"paper","register_start_date":"-3",
           "register_end_date":"+2","test_start_date":"$start","test_end_date":"$start","result_date":"+40"}"""
    )

    /**
     * The pixel copy is requested on the UI thread, and waitForIdle lets it finish before the
     * bitmap is returned.
     */
    private fun screen(): Bitmap {
        val window = rule.activity.window
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper())) }
        rule.waitForIdle()
        return bitmap
    }

    /**
     * Scrolls the first scrollable container to the "5 + items" link, then opens the full schedule
     * list.
     */
    private fun openScheduleList() {
        waitFor("5 + items")
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("5 + items"))
        rule.onNodeWithText("5 + items").performClick()
        // The list holds the year's schedules, the one already past included.
        waitFor("Remark: Results are published", substring = true)
    }

    @Test fun levelCardOpensItsTestList() {
        waitFor("HSK 3")
        // the card's accent stripe is as tall as the card
        val card = rule.onNodeWithText("HSK 3").fetchSemanticsNode().boundsInRoot
        // The stripe is matched in the unmerged tree as an empty-text sibling of the level title;
        // the 1 px delta absorbs rounding of bounds.
        val stripe = rule.onNode(hasText("") and hasAnySibling(hasText("HSK 3")), useUnmergedTree = true)
        assertEquals(card.height, stripe.fetchSemanticsNode().boundsInRoot.height, 1f)
        rule.onNodeWithText("HSK 3").performClick()
        // The test list of level 3 replaces the dashboard; its top bar names the level.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Practice").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("HSK 3").assertExists()
        // No other level title may remain, so the list shown is level 3's alone.
        assertTrue(rule.onAllNodesWithText("HSK 4").fetchSemanticsNodes().isEmpty())
    }

    @Test fun pagerShowsUpcomingSchedulesSoonestFirstAndOpensTheList() {
        waitFor("Early Test")
        val today = LocalDate.now()
        rule.onNodeWithText("Test: ${today.plusDays(5)}").assertExists()
        rule.onNodeWithText("Register: ${today.minusDays(3)} ~ ${today.plusDays(2)}").assertExists()
        // The schedule 30 days out is not on the first page; the swipe below must reveal it.
        assertTrue(rule.onAllNodesWithText("Test: ${today.plusDays(30)}").fetchSemanticsNodes().isEmpty())
        rule.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("Early Test"))).onLast()
            .performTouchInput { swipeLeft() }
        waitFor("Test: ${today.plusDays(30)}")
        openScheduleList()
    }

    @Test fun syncReloadsTheYearFromTheServer() {
        openScheduleList()
        // Added at the front only after the list has loaded, so it can appear only if sync fetches
        // again.
        backend.server.schedules.add(0, schedule("sch-new", "Newly Announced Test", "+45"))
        rule.onNodeWithContentDescription("syncBtn").performClick()
        waitFor("Newly Announced Test")
    }

    @Test fun serverErrorOnSyncShowsTheFailureState() {
        openScheduleList()
        backend.server.failWith = 500
        rule.onNodeWithContentDescription("syncBtn").performClick()
        waitFor("[500 Internal Server Error]:Internal Server Error")
        // Clearing failWith lets the second sync succeed, so the list comes back.
        backend.server.failWith = null
        rule.onNodeWithContentDescription("syncBtn").performClick()
        waitFor("Remark: Results are published", substring = true)
    }

    @Test fun darkThemeAppliesAtOnceAndStaysAfterRecreate() {
        // Samples the pixel at the horizontal centre, 4 px above the bottom edge.
        fun background() = screen().let { Color(it.getPixel(it.width / 2, it.height - 4)) }
        rule.onNodeWithContentDescription("Settings").performClick()
        waitFor("Theme")
        val light = background()
        rule.onNodeWithText("Theme").performClick()
        rule.onNodeWithText("Dark").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.waitForIdle()
        // The dark sample must fall below 0.2 luminance while the light one was above 0.5, before
        // any recreate.
        assertTrue(background().luminance() < 0.2f && light.luminance() > 0.5f)
        val prefs = rule.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // The Dark choice is stored as 2 under "theme" in the "preferences" file.
        assertEquals(2, prefs.getInt("theme", 0))
        // A fresh start: the view models go too, so the theme comes back from the stored choice.
        rule.activity.viewModelStore.clear()
        rule.activityRule.scenario.recreate()
        waitFor("Theme")
        // Dark again after recreate, so the theme came from storage, not from surviving state.
        assertTrue(background().luminance() < 0.2f)
    }
}
