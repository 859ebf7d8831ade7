/*
 * Starts playback and publishes the updated audioInfo as Ready. It rewinds first when the stored
 * position has reached the stored duration.
 */
package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class PlayAction(
    val viewModel: AudioViewModel
) {
    operator fun invoke() {
        val audioInfo = viewModel.audioInfo
        // Restart from the beginning once playback has reached the end
        if (audioInfo.position >= audioInfo.duration) {
            // For example, position 30000 with duration 30000 rewinds to 0, and so does position 0
            // with a zero duration.
            viewModel.player?.seekToDefaultPosition()
            viewModel.audioInfo = audioInfo.copy(position = 0L)
            viewModel.uiState.value = LoadState.Ready(viewModel.audioInfo)
        }
        viewModel.player?.play()
        viewModel.audioInfo =
            viewModel.audioInfo.copy(isPlaying = true)
        viewModel.uiState.value = LoadState.Ready(viewModel.audioInfo)
    }
}
