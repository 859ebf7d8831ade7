/*
 * Shows a stroke-order GIF for a word, loaded with Coil from a URL built on the remote config's
 * stroke address. Each loading, success or error state that AsyncImage reports is kept in
 * remembered state, and on the next recomposition ImageStateView is drawn for that state ahead of
 * the image box.
 */
package app.vocabulary.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.imageview.ImageStateView
import app.remoteconfig.AppConfigProvider
import coil.Coil
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import java.net.URLEncoder

@Composable
fun StrokeView(
    modifier: Modifier = Modifier,
    word: String,
    localFile: Boolean = false
) {
    var imageState by remember { mutableStateOf<AsyncImagePainter.State?>(null) }
    // Copied into a local val so the delegated var can be smart-cast to non-null before it is
    // passed to ImageStateView.
    val currentState = imageState
    if (currentState != null) {
        ImageStateView(state = currentState)
    }
    // With double encoding, a space in "a b" becomes "+" and then "%2B", so the name sent is
    // "a%2Bb.gif"; the localFile flag goes out as sfile, while localfile is always true.
    val encodeType = Charsets.UTF_8
    // The word is URL-encoded twice before it is put into the file name.
    val rootUrl = "${AppConfigProvider.fetchConfig().strokeUrl}?sfile=$localFile" +
            "&localfile=true&fileName=" + URLEncoder.encode(
        URLEncoder.encode(
            word,
            encodeType.name()
        ), encodeType.name()
    ) + ".gif"
    // The full URL is both the memory and the disk cache key, so the same word and flag map to one
    // cached entry in each cache.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(rootUrl)
        .memoryCacheKey(MemoryCache.Key(rootUrl))
        .diskCacheKey(rootUrl)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()
    val imageLoader = Coil.imageLoader(LocalContext.current)
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Each of the three state callbacks stores the reported state.
        AsyncImage(
            model = request,
            contentDescription = word,
            imageLoader = imageLoader,
            onLoading = { state -> imageState = state },
            onSuccess = { state -> imageState = state },
            onError = { state -> imageState = state },
            contentScale = ContentScale.Fit
        )
    }
}
