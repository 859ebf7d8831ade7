/*
 * Moves playback to a target position, or resyncs audioInfo with the player's current position
 * when the target is null. Either way it publishes the result as Ready, and it does nothing when
 * the view model has no player.
 */
package app.audio.playback

import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState
import kotlinx.coroutines.CoroutineScope

class SeekPositionAction(
    private val viewModel: AudioViewModel,
    private val targetPosition: Long?,
    private val resumeOnSeek: Boolean
) {
    operator fun invoke(coroutineScope: CoroutineScope) {
        val player = viewModel.player ?: return
        // This is read before any seek, and only the null-target branch uses it.
        val currentPosition = player.currentPosition
        if (targetPosition != null) {
            val duration = player.duration
            // Clamp the target to the track duration
            val seekPosition = when {
                // Only the upper bound is clamped: with duration 60000, a target of 75000 seeks to
                // 60000.
                targetPosition > duration -> duration
                else -> targetPosition
            }
            player.seekTo(seekPosition)
            val audioInfo = viewModel.audioInfo

            // isPlaying stays true only when resumeOnSeek is set and the position lies before the
            // stored duration. So seeking to 60000 of 60000 leaves it false.
            viewModel.audioInfo = audioInfo.copy(
                position = seekPosition,
                isPlaying = seekPosition < audioInfo.duration && resumeOnSeek
            )
            viewModel.uiState.value = LoadState.Ready(viewModel.audioInfo)
        } else {
            val audioInfo = viewModel.audioInfo

            // This syncs the stored position without seeking and applies the same end-of-track
            // rule to isPlaying.
            viewModel.audioInfo = audioInfo.copy(
                position = currentPosition,
                isPlaying = currentPosition < audioInfo.duration && resumeOnSeek
            )
            viewModel.uiState.value = LoadState.Ready(viewModel.audioInfo)
        }
    }
}
