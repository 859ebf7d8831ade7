/*
 * Polls the playback position: every 500 ms it launches seekPosition(true) on the view model's
 * scope, looping until the calling coroutine is cancelled.
 */
package app.audio.playback

import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

suspend fun pollingCoroutine(model: AudioViewModel) {
    while (true) {
        model.viewModelScope.launch(model.errorHandler) {
            model.seekPosition(true)
        }
        delay(500.milliseconds)
    }
}
