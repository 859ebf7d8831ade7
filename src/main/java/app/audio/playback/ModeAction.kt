package app.audio.playback

import androidx.lifecycle.viewModelScope
import app.quiz.models.AudioInfo
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import rb.launch

class ModeAction(
    private val state: AudioInfo?,
    private val model: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        // Each speed maps to a distinct code, from Low 1 up to Higher 4; a null state sends 0.
        val requiredTagsToTrackSelect = when (state?.playbackSpeed) {
            null -> 0
            PlaybackSpeed.Normal -> 2
            PlaybackSpeed.High -> 3
            PlaybackSpeed.Higher -> 4
            PlaybackSpeed.Low -> 1
        }
        // The code is computed before launching, so the coroutine uses the speed seen at click
        // time.
        model.viewModelScope.launch(model.errorHandler) {
            model.speedCoroutine(requiredTagsToTrackSelect)
        }
    }
}
