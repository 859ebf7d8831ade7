/*
 * Sets the player's playback rate from a numbered speed mode, stores the mode in audioInfo and
 * publishes a Ready state.
 */
package app.audio.playback

import androidx.media3.common.PlaybackParameters
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class SpeedAction(
    private val speedMode: Int,
    private val viewModel: AudioViewModel
) {
    fun run() {
        // no speed chosen yet: fall back to normal speed
        val mode = if (speedMode == 0) 2 else speedMode

        // Without a player, only the stored mode changes. With one, a mode outside 0..4, such as 5
        // (index 4), throws NoWhenBranchMatchedException.
        viewModel.player?.let { exoPlayer ->
            // modes 1..4 map to 0.5x, 1x, 1.5x and 2x
            val speed = when (mode - 1) {
                0 -> 0.5f
                1 -> 1.0f
                2 -> 1.5f
                3 -> 2.0f
                else -> throw NoWhenBranchMatchedException()
            }
            exoPlayer.playbackParameters = PlaybackParameters(speed)
        }
        // The resolved mode is stored, so a 0 is saved as 2.
        viewModel.audioInfo = viewModel.audioInfo.copy(
            playbackSpeed = mode
        )
        viewModel.uiState.value = LoadState.Ready(
            data = viewModel.audioInfo
        )
    }
}
