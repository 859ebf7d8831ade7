/*
 * Resets audioInfo to a default AudioInfo, then releases and drops the player; uiState is left
 * unchanged.
 */
package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import app.quiz.models.AudioInfo

class ReleaseAction(
    val viewModel: AudioViewModel
) {
    operator fun invoke() {
        viewModel.audioInfo = AudioInfo()
        viewModel.player?.release()
        viewModel.player = null
    }
}
