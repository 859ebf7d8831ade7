/*
 * Launches MainActivity against the backend and checks the dashboard's content. It then checks
 * that settings, the schedule list and the vocabulary list each open from their control, judged by
 * a text on the new screen and by the absence of the dashboard's Word Quiz entry. The last test
 * builds the generated Hilt components by hand and checks that each listed view model key has a
 * provider producing that class. It then clears those view models and drains the main looper, so
 * nothing they started survives the test.
 */
package com.zaltalio.hsk

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.di.AppComponent
import app.di.MainActivityComponent
import app.di.ActivityRetainedComponentImpl
import app.di.ViewModelComponentImpl
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start: the dashboard opens, and each top-level destination opens from its control. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NavigationTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Uses hasText with an optional substring match and polls for up to 10 seconds.
     */
    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    @Test fun opensOnTheDashboard() {
        // These entries exist on first composition, so no wait is needed; the schedule pager fills
        // from the backend and is waited for below.
        listOf("Vocabulary", "Practice", "HSK 2", "HSK 6", "Word Quiz", "Schedule").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // the pager holds the stand-in's upcoming schedules
        waitForText("HSK 1-6 Paper-based Test")
    }

    @Test fun settingsOpenFromTheGear() {
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Theme").assertExists()
        // Word Quiz is a dashboard entry, so its absence shows the dashboard was replaced.
        rule.onNodeWithText("Word Quiz").assertDoesNotExist()
    }

    @Test fun scheduleListOpensFromThePager() {
        // The control is scrolled into view first, in case it lies below the visible part of the
        // dashboard.
        rule.onNodeWithContentDescription("more").performScrollTo().performClick()
        rule.onNodeWithText("Word Quiz").assertDoesNotExist()
        rule.onNodeWithText("Schedule").assertExists()
    }

    @Test fun vocabularyListOpensFromItsCard() {
        // The vocabulary card is the clickable node that shares a parent with this description
        // text.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Start to learn new vocabulary every day"))).performClick()
        waitForText("HSK level 1 words")
        rule.onNodeWithText("Word Quiz").assertDoesNotExist()
    }

    /** hiltViewModel() reaches every view model through ViewModelComponentImpl: one provider for each key the activity component lists. */
    @Test fun everyViewModelKeyHasAProviderThatBuildsIt() {
        val app = rule.activity.application as BaseApplication
        val component = app.generatedComponent() as AppComponent
        val activityComponent = MainActivityComponent(component, ActivityRetainedComponentImpl(component))
        // The SavedStateHandle carries id and type arguments, so view models that read them on
        // creation can be built.
        val viewModels = ViewModelComponentImpl(component, ActivityRetainedComponentImpl(component), SavedStateHandle(mapOf("id" to "x", "type" to "hsk1")))
            .hiltViewModelMap
        // The keys the activity component lists must equal exactly the keys that have providers,
        // with none extra or missing on either side.
        assertEquals(activityComponent.viewModelKeys, viewModels.keys)
        // Built in a store of their own and cleared: a load they start must not outlive the test,
        // or its late state write reaches Compose after Robolectric has reset the main looper.
        val store = ViewModelStore()
        // Built on the main thread. Each view model comes from a factory that returns its
        // provider's instance under the key string, and its class name must equal that key.
        val built = rule.runOnUiThread {
            viewModels.map { (key, provider) ->
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get() as T
                }
                ViewModelProvider(store, factory)[key, ViewModel::class.java].also { assertEquals(key, it.javaClass.name) }
            }
        }
        // Each view model's scope job is taken before the store is cleared, because clearing
        // cancels these jobs.
        val jobs = built.map { it.viewModelScope.coroutineContext.job }
        store.clear()
        // Pumps the main looper until every job has completed, since cancellation can need
        // main-thread work; the short sleep lets other threads proceed between rounds.
        while (jobs.any { !it.isCompleted }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        rule.waitForIdle()
    }
}
