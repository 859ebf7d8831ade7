/*
 * Slider handler that turns a progress value into a seek position and launches the seek on the
 * view model's scope.
 */
package app.audio.playback

import androidx.lifecycle.viewModelScope
import app.quiz.models.AudioInfo
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import kotlinx.coroutines.launch

class SeekAction(
    private val state: AudioInfo?,
    private val model: AudioViewModel
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        // Truncates rather than rounds, so 1234.9f becomes 1234.
        val milliseconds = progress.toLong()
        // A null state counts as not playing.
        val updateState = state?.isPlaying == true
        model.viewModelScope.launch(model.errorHandler) {
            model.seekPosition(updateState, milliseconds = milliseconds)
        }
    }
}
