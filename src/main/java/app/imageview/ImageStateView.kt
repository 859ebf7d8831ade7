package app.imageview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImageNotSupported
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

/**
 * Composable function to render the view based on the image state.
 *
 * This function displays different UI elements based on the state of the image loading process:
 * - A loading state with a progress indicator and a message
 * - An error state with an icon and error message
 * - Nothing for any other state
 *
 * @param modifier Modifier for the column containing the UI elements.
 * @param state The state of the image loading process.
 */
@Composable
fun ImageStateView(
    modifier: Modifier = Modifier,
    state: AsyncImagePainter.State
) {
    // The else branch covers every other state, including Success from the zoomable view, so those
    // states draw nothing.
    when(state) {
        is AsyncImagePainter.State.Loading -> {
            // Column for loading state
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both columns fill all the space the parent offers, with the theme background,
                // and centre their content. This keeps the loading and error states the same size.
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Text(
                    text = "Loading ...",
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        is AsyncImagePainter.State.Error -> {
            // Column for error state
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has no content description, so it is skipped by accessibility services;
                // the text below gives the error.
                Icon(
                    imageVector = Icons.Default.ImageNotSupported,
                    contentDescription = null,
                    modifier = Modifier.size(42.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
                // This uses the same padding and style as the loading text, so both states lay out
                // alike.
                Text(
                    text = "Can't load image.",
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        else -> {}
    }
}
