package app.imageview

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

/**
 * ImageLoadZoomableView is a composable function that displays a zoomable image with specified properties.
 *
 * @param modifier A modifier to customize the appearance of the image.
 * @param imageRequest The request of the image to load.
 * @param fraction The fraction of the maximum width to use for the image.
 * @param errorPainter Optional painter to display in case of an error.
 * @param placeholderPainter Optional painter to display while the image is loading.
 */
@Composable
fun ImageLoadZoomableView(
    modifier: Modifier = Modifier,
    imageRequest: ImageRequest,
    fraction: Float,
    errorPainter: Painter? = null,
    placeholderPainter: Painter? = null
) {
    // State variable to hold the current scale
    val scale = remember { mutableStateOf(1f) }
    // State variable to hold the current rotation angle
    val rotation = remember { mutableStateOf(0f) }
    // State variable to hold the current offset
    val offset = remember { mutableStateOf(Offset.Zero) }
    // State variable to hold the current image state
    var imageState by remember { mutableStateOf<AsyncImagePainter.State?>(null) }
    // Displays the ImageStateView composable based on the current image state
    imageState?.let {
        // Only drawn once a callback has reported a state, since it starts as null; it gets the
        // same modifier as the image, and a Success state is drawn as nothing by ImageStateView.
        ImageStateView(
            modifier = modifier,
            state = it,
        )
    }

    // Acquires the image loader instance from the context
    val imageLoader = Coil.imageLoader(LocalContext.current)
    // Specifies the content scale for the image
    val contentScale: ContentScale = ContentScale.Fit

    // Modifier to handle pointer input for panning, zooming and rotating the image
    val zoomableModifier = modifier
        .pointerInput(Unit) {
            // panZoomLock is false, so pan, zoom and rotation all apply within one gesture. Offset
            // and rotation add up, and the scale multiplies: two pinches of 2 store 4.
            detectTransformGestures(
                panZoomLock = false,
                onGesture = { centroid, pan, zoom, rotate ->
                    offset.value += pan
                    scale.value *= zoom
                    rotation.value += rotate
                }
            )
        }
        .graphicsLayer {
            // Limiting the scaling within 0.5 to 3 inclusive
            val finalScale = scale.value.coerceIn(0.5f, 3f)
            // Only the drawn scale is clamped; the stored value keeps the raw product. A stored 6
            // pinched by 0.5 becomes 3, so the image still draws at 3.
            scaleX = finalScale
            scaleY = finalScale

            // Rotation is in degrees, and nothing bounds or resets it.
            rotationZ = rotation.value
            // The check uses the unclamped scale. At a scale of 1 or less the image stays in
            // place, but the offset keeps adding up and is applied as soon as the scale goes above
            // 1.
            translationX = if (scale.value > 1) offset.value.x else 0f
            translationY = if (scale.value > 1) offset.value.y else 0f
        }
        .fillMaxWidth(fraction = fraction)

    // Composable function to display the image with zoom capabilities;
    // each state callback stores the reported state
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = zoomableModifier,
        placeholder = placeholderPainter,
        error = errorPainter,
        onLoading = { state: AsyncImagePainter.State.Loading -> imageState = state },
        onSuccess = { state: AsyncImagePainter.State.Success -> imageState = state },
        onError = { state: AsyncImagePainter.State.Error -> imageState = state },
        contentScale = contentScale
    )
}
