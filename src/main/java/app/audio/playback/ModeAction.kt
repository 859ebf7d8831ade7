package app.audio.playback

import androidx.lifecycle.viewModelScope
import app.quiz.models.AudioInfo
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import kotlinx.coroutines.launch

class ModeAction(
    private val state: AudioInfo?,
    private val model: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        // Each speed sends the code of the next one (codes run from Low 1 up to Higher 4), so taps
        // cycle x0.5, x1, x1.5, x2 and back to x0.5; a null state sends 0.
        val nextSpeedCode = when (state?.playbackSpeed?.let(PlaybackSpeed::fromCode)) {
            null -> 0
            PlaybackSpeed.Normal -> 3
            PlaybackSpeed.High -> 4
            PlaybackSpeed.Higher -> 1
            PlaybackSpeed.Low -> 2
        }
        // The code is computed before launching, so the coroutine uses the speed seen at click
        // time.
        model.viewModelScope.launch(model.errorHandler) {
            model.setSpeed(nextSpeedCode)
        }
    }
}
