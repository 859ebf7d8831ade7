/*
 * Renders one of four LoadState branches inside a Box: a text label while loading, the caller's
 * idle slot or a progress bar when idle, the caller's failure slot or a built-in error card on
 * failure, and the caller's content with the loaded data when ready. The optional slots run in the
 * Box's BoxScope, so they can align themselves within it.
 */
package app.ui.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import model.LoadState

/**
 * Content is required and is the only output for the Ready state, while failure and idle fall back
 * to built-in UI when left null.
 */
@Composable
fun <T> ViewStateBuilder(
    modifier: Modifier = Modifier,
    state: LoadState<T>,
    failure: (@Composable BoxScope.(code: String, message: String) -> Unit)? = null,
    idle: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable (data: T?) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Only one branch draws per composition, so a change of state replaces the previous
        // branch's UI instead of adding to it.
        when (state) {
            is LoadState.Loading ->
                Text("Initializing ...")

            is LoadState.Idle ->
                if (idle != null) idle() else LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                )

            is LoadState.Failure ->
                if (failure != null) {
                    // A null code or message reaches the custom slot as an empty string, so the
                    // slot always gets non-null arguments.
                    failure(state.code ?: "", state.message ?: "")
                } else {
                    // Bottom padding of 20.dp * 6 = 120.dp shrinks the area the card is centered
                    // in, so the card sits about 60.dp above the true center.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 20.0.dp * 6),
                        contentAlignment = Alignment.Center
                    ) {
                        // The unequal corner radii give the card an irregular rounded outline, and
                        // clip comes before background so the half-alpha primaryContainer fill
                        // follows that outline.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .fillMaxWidth()
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 48.0.dp,
                                        topEnd = 26.0.dp,
                                        bottomEnd = 42.0.dp,
                                        bottomStart = 16.0.dp
                                    )
                                )
                                .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Issue",
                                modifier = Modifier.padding(8.dp),
                                style = MaterialTheme.typography.titleMedium,
                                textAlign = TextAlign.Start
                            )

                            // Formats as "[code]:message"; for example, code E42 with message
                            // Timeout shows "[E42]:Timeout".
                            Text(
                                text = "[${state.code}]:${state.message}",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp),
                                style = MaterialTheme.typography.labelMedium,
                            )
                            // A Spacer with only 16.dp padding on all sides adds 32.dp of empty
                            // height below the message.
                            Spacer(
                                modifier = Modifier
                                    .padding(16.dp)
                            )
                        }
                    }
                }

            is LoadState.Ready ->
                content(state.data)
        }
    }
}
