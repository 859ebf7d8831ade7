/*
 * Play/pause handler that reads the playing flag from the state captured at construction, then
 * launches either pauseAudio or playAudio on the view model's scope.
 */
package app.audio.playback

import androidx.lifecycle.viewModelScope
import app.quiz.models.AudioInfo
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import kotlinx.coroutines.launch

class TogglePlayAction(
    private val state: AudioInfo?,
    private val model: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        // A null state counts as paused, so a tap starts playback.
        val isPlaying = state?.isPlaying == true
        if (isPlaying) {
            model.viewModelScope.launch(model.errorHandler) {
                model.pauseAudio()
            }
        } else {
            model.viewModelScope.launch(model.errorHandler) {
                model.playAudio()
            }
        }
    }
}
