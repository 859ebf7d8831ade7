/*
 * Checks the media path of MainActivity's practice screen. Starting a listening test makes the app
 * fetch that test's asset zip, extract it under filesDir and record a Download, and the audio,
 * images and markdown text then use those files. Every test enters practice through openPractice,
 * which walks from the dashboard to the info screen and calls startExam with Wi-Fi capabilities
 * set; exitPractice leaves again. Results are observed outside the UI: the backend's request log,
 * the download repository, files on disk, and view models pulled from the navigation back stack by
 * reflection. waitFor advances the main looper's clock while polling, because playback and delays
 * run on that looper.
 */
package com.zaltalio.hsk

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.di.AppComponent
import app.quiz.models.Download
import coil.Coil
import coil.EventListener
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import io.noties.markwon.core.spans.StrongEmphasisSpan
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BackendServer

/** Practice media (issue 9): the asset zip, listening audio, images and markdown, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MediaTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The test every case opens; its zip is fetched as zipRequest and extracted into assets.
     */
    private val testId = "hsk3-listening-h32001"
    /**
     * Compared exactly against the backend's request log to count zip fetches.
     */
    private val zipRequest = "GET /assets/hsk3/h32001.zip"
    private val downloads get() = ((rule.activity.application as BaseApplication).generatedComponent() as AppComponent).downloadRepositoryProvider.get()
    /**
     * The directory where the zip's files are expected after extraction.
     */
    private val assets get() = File(rule.activity.filesDir, "assets/hsk3/h32001")
    /**
     * Limits a matcher to nodes inside a scrollable container, which keeps top-bar controls out of
     * the practice body's node lists.
     */
    private val inPractice = hasAnyAncestor(hasScrollAction())
    /**
     * Matches nodes whose semantics role is Button.
     */
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /** Lets the main looper's clock run (delays, the player) while waiting for [cond]. */
    private fun waitFor(cond: () -> Boolean) = rule.waitUntil(10_000) {
        // Each check of cond first advances the clock by 100 ms; waitUntil gives up after 10
        // seconds.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); cond()
    }
    /**
     * A substring match, so a counter such as 00:02/00:02 can be awaited by one of its parts.
     */
    private fun waitText(text: String) = waitFor { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** A view model of the top back-stack entry that has one. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : ViewModel> viewModel(): T {
        val store = rule.activity.viewModelStore
        // Finds the navigation library's view model in the activity's store by its simple class
        // name.
        val nav = store.keys().mapNotNull { store[it] }.first { it.javaClass.simpleName == "NavControllerViewModel" }
        // Reads that view model's private viewModelStores map, one store per back-stack entry, by
        // reflection; this depends on the library's class and field names.
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
        // Takes the last instance of T across all entry stores.
        return stores.values.flatMap { s -> s.keys().mapNotNull { s[it] } }.filterIsInstance<T>().last()
    }

    /** Dashboard → HSK 3 → the test's card → "Start Exam" (on Wi-Fi). */
    private fun openPractice() {
        waitText("HSK 3")
        rule.onNodeWithText("HSK 3").performClick()
        waitText("HSK 3 Listening - Test 1")
        rule.onNodeWithText("HSK 3 Listening - Test 1").performScrollTo().performClick()
        // the info screen's title shows once its test has loaded (till then "Start Exam" does nothing)
        waitFor { rule.onAllNodesWithText("HSK 3").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("HSK 3 Listening - Test 1").fetchSemanticsNodes().isNotEmpty() }
        startExam()
    }

    private fun startExam() {
        // Gives the active network a Wi-Fi transport before each start, because starting is
        // refused while offline.
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // "Start Exam" is the info screen's last button (the FAB's label carries no semantics)
        rule.onAllNodes(button).onLast().performClick()
    }

    private fun exitPractice() {
        rule.onNodeWithContentDescription("exit").performClick()
        // Practice has closed once no Speed control remains on screen.
        waitFor { rule.onAllNodesWithText("Speed", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun enteringATestDownloadsExtractsAndRecordsItsZipOnce() {
        openPractice()
        // Waits until the repository marks the test's zip as downloaded.
        waitFor { downloads.findDownloadById(testId)?.downloaded == true }
        assertTrue(File(assets, "track1.mp3").isFile && File(assets, "picture1.png").isFile)
        // No zip file remains in cacheDir after extraction.
        assertFalse(File(rule.activity.cacheDir, "hsk3/h32001.zip").exists())
        exitPractice()
        // exitPractice returned to the info screen, so this starts the same test again.
        startExam()
        waitText("Speed")
        // the second entry plays the extracted file
        assertEquals(File(assets, "track1.mp3").absolutePath, viewModel<AudioViewModel>().player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Advances the clock two seconds so any late request would be logged before counting; the
        // second entry fetches nothing, leaving one zip request in all.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1, backend.server.requests.count { it == zipRequest })
    }

    @Test fun aRecordOlderThan15DaysIsDownloadedAgain() {
        // A creation time 16 days back in epoch seconds, one day past the 15-day age the test name
        // gives.
        val old = System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(16)
        runBlocking { downloads.saveDownload(Download(testId, old, true)) }
        openPractice()
        // Fetching the zip again replaces the record with a newer creation time.
        waitFor { downloads.findDownloadById(testId)!!.created > old }
        assertEquals(1, backend.server.requests.count { it == zipRequest })
        assertTrue(File(assets, "track1.mp3").isFile)
    }

    @Test fun aWrongZipPasswordGivesTheExtractionErrorAndRecordsNothing() {
        // Replaces the rule's server with one whose zip uses another password, so the download
        // succeeds but extraction fails.
        backend.server.stop()
        val server = BackendServer(zipPassword = "not-the-password").start()
        try {
            openPractice()
            waitText("Speed")
            val downloader = viewModel<DownloaderViewModel>()
            // statusMessage stays empty until the downloader reports an outcome.
            waitFor { downloader.statusMessage.value.isNotEmpty() }
            assertEquals("Failed to extract file", downloader.statusMessage.value)
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Failed to extract file" }
            assertTrue(server.requests.contains(zipRequest))
            // A failed extraction leaves neither a Download record nor any extracted file.
            assertNull(downloads.findDownloadById(testId))
            assertFalse(File(assets, "track1.mp3").exists())
        } finally {
            // Stops the replacement server even when an assertion fails; the rule's own server was
            // already stopped above.
            server.stop()
        }
    }

    @Test fun listeningAudioPlaysSeeksBothWaysChangesSpeedAndIsReleasedOnLeaving() {
        openPractice()
        // The time label ends in /00:02 once the two-second track is prepared.
        waitText("/00:02")
        val audio = viewModel<AudioViewModel>()
        val player = audio.player!!
        // nothing extracted yet when practice opens: the audio streams from the asset host
        assertEquals("${backend.server.baseUrl}/assets/hsk3/h32001/track1.mp3", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the play icon is the practice body's first clickable node; replay and forward its first buttons
        rule.onAllNodes(hasClickAction() and inPractice).onFirst().performClick()
        // the stream loads on the player's own threads: wait until it plays
        waitFor { player.isPlaying && player.currentPosition > 0 }
        val before = player.currentPosition
        // Index 1 among the practice buttons is forward, and the position must move past the value
        // read before.
        rule.onAllNodes(button and inPractice)[1].performClick()
        assertTrue(player.currentPosition > before)
        waitText("00:02/00:02")
        // Index 0, replay, returns to the start.
        rule.onAllNodes(button and inPractice)[0].performClick()
        waitText("00:00/00:02")
        // One tap raises the speed from x1 to x1.5, and the label follows the player's speed.
        rule.onNodeWithText("Speed: x1").performClick()
        assertEquals(1.5f, player.playbackParameters.speed)
        rule.onNodeWithText("Speed: x1.5").assertExists()
        exitPractice()
        // Leaving practice releases the player and clears the view model's reference to it.
        assertNull(audio.player)
    }

    @Test fun aMissingAudioFileShowsTheErrorSlot() {
        // Rewrites this test's JSON on the server before the app fetches it, pointing its audio at
        // missing.mp3.
        backend.server.tests.replaceAll { t ->
            if (t["id"] == JsonPrimitive(testId)) JsonObject(t + ("audio" to JsonPrimitive("missing.mp3"))) else t
        }
        openPractice()
        waitText("[Audio]:")
        // While the error slot is shown, no Speed control exists.
        rule.onAllNodesWithText("Speed", substring = true).assertCountEquals(0)
    }

    @Test fun imagesLoadFromTheExtractedAssetsAndOpenTheZoomDialog() {
        // a test downloaded before: a fresh record and its extracted files
        runBlocking { downloads.saveDownload(Download(testId, System.currentTimeMillis() / 1000, true)) }
        // Copies the server's asset files from the project directory into filesDir, as a finished
        // extraction would, so the fresh record needs no download.
        File("stubs/server/data/assets/hsk3/h32001").copyRecursively(assets)
        val loaded = CopyOnWriteArrayList<Any>()
        // Installs an image loader whose listener records each successfully loaded request's data;
        // Coil.reset in finally restores the default for later tests.
        Coil.setImageLoader(Coil.imageLoader(rule.activity).newBuilder().eventListener(object : EventListener {
            override fun onSuccess(request: ImageRequest, result: SuccessResult) { loaded.add(request.data) }
        }).build())
        try {
            openPractice()
            waitFor { loaded.size >= 3 }
            // The recorded data are the three local picture paths, so every image came from the
            // extracted files.
            assertEquals(listOf(1, 2, 3).map { File(assets, "picture$it.png").path }.toSet(), loaded.toSet())
            // The server received no image or zip request.
            assertFalse(backend.server.requests.any { it.endsWith(".png") || it == zipRequest })
            // the pictures follow the audio controls' five clickable nodes
            rule.onAllNodes(hasClickAction() and inPractice)[5].performClick()
            rule.onNode(isDialog()).assertExists()
        } finally {
            Coil.reset()
        }
    }

    @Test fun markdownEmphasisIsRenderedAsAStyledSpan() {
        openPractice()
        waitText("Speed")
        // Collects the text of every TextView under the decor view, since the description is
        // rendered in an Android view and not in a Compose text node.
        fun texts(v: View): List<CharSequence> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text)
        val description = texts(rule.activity.window.decorView).filterIsInstance<Spanned>().first { it.contains("第一部分") }
        // single fails unless there is exactly one bold span; it must cover 第一部分, and no literal
        // ** may remain.
        val strong = description.getSpans(0, description.length, StrongEmphasisSpan::class.java).single()
        assertEquals("第一部分", description.subSequence(description.getSpanStart(strong), description.getSpanEnd(strong)).toString())
        assertFalse(description.contains("**"))
    }
}
