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

        // Duration is not positive until the source is known. Store it only when positive and
        // changed, so the UI refreshes once per new value.
        if (player.duration > 0 && viewModel.repository.duration != player.duration) {
            viewModel.repository = viewModel.repository.copy(
                duration = player.duration
            )
            viewModel.uiState.value = LoadState.Ready(
                data = viewModel.repository
            )
        }

        // At the end, position is pinned to duration so progress reads as complete.
        if (playbackState == Player.STATE_ENDED) {
            viewModel.repository = viewModel.repository.copy(
                position = player.duration,
            )
            viewModel.uiState.value = LoadState.Ready(
                data = viewModel.repository
            )
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
        // A null error means the player recovered: the stored info is shown again.
        if (error == null) {
            viewModel.uiState.value = LoadState.Ready(data = viewModel.repository)
            return
        }
        val message = error.message ?: "Something went wrong"
        // The connection hint is appended only when the message is exactly "Source error".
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
