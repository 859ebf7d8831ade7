/*
 * Draws the audio player controls from the view model's uiState. These are a play/pause circle, a
 * seek slider, replay and skip buttons, a speed label and a position/duration clock.
 * ViewStateBuilder gets the current LoadState and an error composable, and its content lambda
 * receives an AudioInfo that may be null, so every read falls back to a default. Each user input
 * is handed to an action object built from the same viewModel.
 */
package app.audio.playback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quiz.models.AudioInfo
import app.ui.state.ViewStateBuilder
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import timeformat.DurationFormat

@Composable
fun AudioView(
    modifier: Modifier = Modifier,
    viewModel: AudioViewModel
) {
    ViewStateBuilder(
        state = viewModel.uiState.value,
        failure = AudioComposables.errorMessageComposable
    ) { audioInfo: AudioInfo? ->
        val isPlaying = audioInfo?.isPlaying == true
        // The effect sits inside this branch, so it leaves composition as soon as a recomposition
        // sees isPlaying false, and Compose then cancels its coroutine. Keying it on Unit keeps
        // that one coroutine running across recompositions while playback continues.
        if (isPlaying) {
            LaunchedEffect(Unit) { pollingCoroutine(viewModel) }
        }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon itself carries the click, and clip comes before clickable so the press
            // indication stays inside the 76 dp circle.
            Icon(
                imageVector = if (isPlaying) Icons.Filled.PauseCircle else Icons.Filled.PlayCircle,
                contentDescription = null,
                modifier = Modifier
                    .size(76.dp)
                    .clip(CircleShape)
                    .clickable(onClick = TogglePlayAction(audioInfo, viewModel)),
                tint = MaterialTheme.colorScheme.primary
            )
            // weight(1f) gives this column whatever row width the icon and padding leave over.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no AudioInfo or no duration, the range collapses to 0f..0f and the value to
                // 0f. For example, position 12000 with duration 30000 puts the thumb at 40 percent
                // of the track.
                Slider(
                    value = audioInfo?.position?.toFloat() ?: 0f,
                    valueRange = 0f..(audioInfo?.duration?.toFloat() ?: 0f),
                    onValueChange = SeekAction(audioInfo, viewModel),
                    modifier = Modifier.height(16.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = ReplayAction(viewModel),
                        content = AudioComposables.replay10Composable
                    )
                    Text(
                        // A missing speed is shown as "null"
                        text = "${stringResource(R.string.speed)}: " + when (audioInfo?.playbackSpeed?.let(PlaybackSpeed::fromCode)?.ordinal) {
                            null -> null
                            0 -> "x0.5"
                            1 -> "x1"
                            2 -> "x1.5"
                            3 -> "x2"
                            else -> throw NoWhenBranchMatchedException()
                        },
                        modifier = Modifier.clickable(onClick = ModeAction(audioInfo, viewModel)),
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Position and duration each default to 0L when AudioInfo is absent and are
                    // both formatted by DurationFormat.formatClock into a "position/duration"
                    // label.
                    Text(
                        "${DurationFormat.formatClock(audioInfo?.position ?: 0L)}/${
                            DurationFormat.formatClock(
                                audioInfo?.duration ?: 0L
                            )
                        }",
                        style = MaterialTheme.typography.labelSmall
                    )
                    IconButton(
                        onClick = SkipForwardAction(viewModel),
                        content = AudioComposables.forward10Composable
                    )
                }
            }
        }
    }
}
