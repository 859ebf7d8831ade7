/*
 * Turns ExoPlayer callbacks into view model state: each change rewrites the view model's audioInfo
 * copy and publishes a LoadState to uiState. Duration is read from the player given to the
 * constructor, not from the callback arguments.
 */
package app.audio.playback

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import model.LoadState

class PlayerListener(
    private val viewModel: AudioViewModel,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        // Before the media is prepared, ExoPlayer reports an unset, negative duration. That case
        // is skipped, and state is published again only when the known duration actually changes.
        if (player.duration > 0 && viewModel.audioInfo.duration != player.duration) {
            viewModel.audioInfo = viewModel.audioInfo.copy(
                duration = player.duration
            )
            viewModel.uiState.value = LoadState.Ready(
                data = viewModel.audioInfo
            )
        }

        // On end, position is pinned to the duration, so a 60000 ms clip reports position 60000
        // and progress shows as complete.
        if (playbackState == Player.STATE_ENDED) {
            viewModel.audioInfo = viewModel.audioInfo.copy(
                position = player.duration,
            )
            viewModel.uiState.value = LoadState.Ready(
                data = viewModel.audioInfo
            )
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
        // A null error means the player recovered: the stored info is shown again.
        if (error == null) {
            viewModel.uiState.value = LoadState.Ready(data = viewModel.audioInfo)
            return
        }
        val message = error.message ?: "Something went wrong"
        // Only the exact text "Source error" gets the connection hint appended.
        val errorMsg = if (message == "Source error") {
            "$message / might be internet connection"
        } else {
            message
        }

        viewModel.uiState.value = LoadState.Failure(
            code = "U0002",
            message = errorMsg,
        )
    }
}
