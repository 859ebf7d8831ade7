package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class SeekByAction(
    private val viewModel: AudioViewModel,
    private val seekSeconds: Int,
) {
    fun run() {
        viewModel.player?.let { exoPlayer ->
            exoPlayer.currentPosition.let { position ->
                val targetPosition = (position + (1000 * seekSeconds)).coerceAtLeast(0)
                // Seconds become milliseconds: from 5000 ms with seekSeconds = 10 the target is
                // 15000. A target before the start is clamped to 0, one past the end to duration.
                if (targetPosition <= exoPlayer.duration) {
                    exoPlayer.seekTo(targetPosition)
                    viewModel.audioInfo = viewModel.audioInfo.copy(
                        position = targetPosition
                    )
                } else {
                    exoPlayer.seekTo(exoPlayer.duration)
                    viewModel.audioInfo = viewModel.audioInfo.copy(
                        position = exoPlayer.duration
                    )
                }
            }
        }
        // This is published even without a player, so the UI still gets the current audio info.
        viewModel.uiState.value = LoadState.Ready(
            data = viewModel.audioInfo
        )
    }
}
