/*
 * Shows an image from a URL as an inline preview that opens a full-screen dialog when tapped. A
 * boolean state decides whether the dialog is shown. Both the preview and the dialog receive one
 * shared ImageRequest, built from the path that ImageViewModel resolves for the URL. Memory and
 * disk caching are enabled, and both cache keys are set to that resolved path.
 */
package app.imageview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zaltalio.hsk.app.views.image.ImageViewModel

/**
 * The url is passed through the view model's getFullPath rather than loaded directly; scale,
 * placeholder and errorPainter are forwarded unchanged to both the preview and the full-screen
 * loader.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    model: ImageViewModel = hiltViewModel(),
    url: String,
    scale: Float = 1f,
    placeholder: Painter? = null,
    errorPainter: Painter? = null
) {
    // True while the full-screen dialog is open: tapping the preview sets it, and both dialog
    // dismissal and the back arrow clear it.
    var state by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // getFullPath can return null; in that case no memory cache key is set, and the null path is
    // still passed as data and disk key.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(model.getFullPath(context, url))
        .memoryCacheKey(model.getFullPath(context, url)?.let { MemoryCache.Key(it) })
        .diskCacheKey(model.getFullPath(context, url))
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    // Full-screen viewer shown after tapping the image
    if (state) Dialog(
        onDismissRequest = { state = false },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // DialogProperties with usePlatformDefaultWidth false lets the dialog span the full width,
        // and the Scaffold's padding is applied to the image so it sits below the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(
                            onClick = { state = false },
                            content = {
                                Icon(
                                    imageVector = Icons.Outlined.ArrowBack,
                                    contentDescription = null,
                                )
                            }
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.background,
                        navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
                    )
                )
            },
            content = { padding ->
                ImageLoadZoomableView(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    imageRequest = request,
                    fraction = scale,
                    placeholderPainter = placeholder,
                    errorPainter = errorPainter
                )
            }
        )
    }
    // The preview fills the space it is given but is capped at 500dp tall and clipped to its
    // bounds; a tap anywhere on it opens the dialog.
    Box(
        modifier = modifier
            .fillMaxSize()
            .heightIn(max = 500.dp)
            .clip(RectangleShape)
            .clickable { state = true },
        contentAlignment = Alignment.Center
    ) {
        // The preview also receives the view model, which the full-screen loader does not.
        ImageLoadView(
            viewModel = model,
            imageRequest = request,
            fraction = scale,
            placeholder = placeholder,
            error = errorPainter
        )
    }
}
