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
import charsets.EncodingConstants
import imagecache.key.ImageUrl
import imagerequest.ImageRequest
import imageloader.ImageLoaders
import asyncimage.AsyncImageView
import asyncimage.state.ImageState
import java.net.URLEncoder

@Composable
fun StrokeView(
    modifier: Modifier = Modifier,
    word: String,
    localFile: Boolean = false
) {
    // Null until the loader reports its first state, so ImageStateView shows nothing before then.
    var imageState by remember { mutableStateOf<ImageState?>(null) }
    // Copied to a local because a delegated property cannot be smart-cast after the null check.
    val currentState = imageState
    if (currentState != null) {
        ImageStateView(state = currentState)
    }
    // The same charset drives both encoding passes below.
    val encodeType = EncodingConstants.defaultCharset
    // The word is URL-encoded twice before it is put into the file name.
    val rootUrl = "https://dictionary.writtenchinese.com/giffile.action?sfile=$localFile" +
            "&localfile=true&fileName=" + URLEncoder.encode(
        URLEncoder.encode(
            word,
            encodeType.name()
        ), encodeType.name()
    ) + ".gif"
    // Both cache keys are the full URL, so each word and localFile value gets its own cached
    // entry.
    val request = ImageRequest.ImageRequestBuilder(LocalContext.current).apply {
        data = rootUrl
        memoryCacheKey = ImageUrl(rootUrl)
        diskCacheKey = rootUrl
        memoryCachePolicy = 1
        diskCachePolicy = 1
    }.build()
    val imageLoader = ImageLoaders.fromContext(LocalContext.current)
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Each of the three state callbacks stores the reported state.
        AsyncImageView(
            request,
            imageLoader,
            null,
            null,
            null,
            { state -> imageState = state },
            { state -> imageState = state },
            { state -> imageState = state },
            ContentScale.Fit
        )
    }
}
