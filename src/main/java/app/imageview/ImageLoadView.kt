/*
 * Loads an ImageRequest through Coil's shared image loader, scaled by the view model's clamped
 * scale and fitted to the given fraction of the width. The loading, success and error callbacks
 * each store the latest painter state in remembered state, which drives ImageStateView composed
 * before the image. An error also sets the view model's useExternalDir flag.
 */
package app.imageview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.zaltalio.hsk.app.views.image.ImageViewModel

@Composable
fun ImageLoadView(
    modifier: Modifier = Modifier,
    imageRequest: ImageRequest,
    fraction: Float,
    error: Painter? = null,
    placeholder: Painter? = null,
    viewModel: ImageViewModel
) {

    // Stays null until the first callback, so ImageStateView is not composed before loading
    // starts.
    val imageState = remember {
        mutableStateOf<AsyncImagePainter.State?>(null)
    }
    imageState.value?.let {
        ImageStateView(state = it)
    }

    AsyncImage(
        model = imageRequest, // Image request
        contentDescription = null,
        imageLoader = Coil.imageLoader(LocalContext.current), // Provided ImageLoader
        modifier = modifier.graphicsLayer {
            // A scale of 5 becomes 3 and a scale of 0.2 becomes 0.5; the same clamp on both axes
            // keeps the aspect ratio.
            scaleX = viewModel.scale.value.coerceIn(.5f, 3f)
            scaleY = viewModel.scale.value.coerceIn(.5f, 3f)
        }.fillMaxWidth(fraction),
        error = error,  // Show this image when error occurs
        placeholder = placeholder, // Show this image while loading image
        onLoading = { state ->
            imageState.value = state // Observe current image state
        },
        onSuccess = {
            imageState.value = it
        },
        onError = {
            if (!viewModel.useExternalDir.value) {
                // The flag is written only while false. Once it is true, later errors just update
                // the state.
                viewModel.useExternalDir.value = true
            }
            imageState.value = it
        }, // Observe error
        contentScale = ContentScale.Fit  // Image content scale
    )


}
