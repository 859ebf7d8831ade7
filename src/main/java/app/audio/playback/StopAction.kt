/*
 * Stops the player if there is one, marks audioInfo as not playing and publishes Ready so the UI
 * reflects it.
 */
package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class StopAction(
    private val viewModel: AudioViewModel,
) {
    fun run() {
        viewModel.player?.stop()
        viewModel.audioInfo = viewModel.audioInfo.copy(
            isPlaying = false
        )

        viewModel.uiState.value = LoadState.Ready(
            data = viewModel.audioInfo
        )
    }
}
