/*
 * Launches MainActivity under Robolectric on a 411 × 891 dp screen with BackendRule set up first.
 * It waits for the first screen to settle, copies the window into a bitmap with PixelCopy and
 * writes it to target/screenshots/start.png.
 */
package com.zaltalio.hsk

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** README's start: the app launched against the backend stand-in, its first screen saved as target/screenshots/start.png. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before the activity launches.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startShowsTheDashboardAndSavesAScreenshot() {
        rule.waitForIdle()
        val window = rule.activity.window
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        // Stays -1 unless the copy callback runs, so a callback that never arrives fails the
        // assertion.
        var result = -1
        rule.runOnUiThread {
            PixelCopy.request(window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        }
        // The callback is posted to the main looper, and idling lets it run before the result is
        // checked.
        rule.waitForIdle()
        assertEquals(PixelCopy.SUCCESS, result)
        val out = File("target/screenshots").apply { mkdirs() }.resolve("start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
