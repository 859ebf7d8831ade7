/*
 * Pauses the player if there is one, marks audioInfo as not playing and publishes it as Ready.
 */
package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class PauseAction(
    val viewModel: AudioViewModel
) {
    operator fun invoke() {
        viewModel.player?.pause()
        viewModel.audioInfo =
            viewModel.audioInfo.copy(isPlaying = false)
        viewModel.uiState.value = LoadState.Ready(viewModel.audioInfo)
    }
}
