/*
 * Shows a MaxNativeAdLoader native ad inside a 150 dp Android view embedded in Compose. The
 * loader, the last ad and a retry delay are kept in remembered state. The factory hands that
 * state, the host FrameLayout and onLoaded to a NativeAdListener. Loading starts once, when the
 * view is first created, and onRelease tears the ad and loader down.
 */
package ads.view

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.remoteconfig.AppConfigProvider
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

@Composable
fun NativeAdView(
    modifier: Modifier = Modifier,
    adUnitId: String = AppConfigProvider.fetchConfig().adNativeId,
    onLoaded: (() -> Unit)? = null
) {
    // Starts at 0.0; only NativeAdListener reads or changes it here, and remember keeps it across
    // recompositions.
    val retryDelay = remember { mutableStateOf(0.0) }
    val nativeAdLoader = remember { mutableStateOf<MaxNativeAdLoader?>(null) }
    val nativeAdState = remember { mutableStateOf<MaxAd?>(null) }
    // Checked on every composition, so if autoReload turns false the AndroidView leaves
    // composition and its onRelease destroys the ad and loader.
    if (InterstitialAdListener.autoReload.not()) {
        // When autoReload is false, show an empty box immediately and skip ad loading
        Box {}
        return
    }
    AndroidView(
        modifier = modifier.height(150.dp),
        factory = { ctx ->
            FrameLayout(ctx).apply {
                // Width fills the parent while the Compose modifier fixes the height at 150 dp.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Built inside the factory to use the view's context; the factory runs once per
                // view, so each composition instance has one loader.
                nativeAdLoader.value = MaxNativeAdLoader(adUnitId, ctx)
                nativeAdLoader.value?.setNativeAdListener(
                    NativeAdListener(
                        container = this,
                        adState = nativeAdState,
                        loaderState = nativeAdLoader,
                        retryDelayState = retryDelay,
                        onLoaded = onLoaded
                    )
                )
                // The listener is attached before this call so the load result has a receiver.
                nativeAdLoader.value?.loadAd()
            }
        },
        // Leaving composition destroys the ad and its loader; a retry still pending then finds no
        // loader and skips the reload.
        onRelease = {
            nativeAdState.value?.let { ad -> nativeAdLoader.value?.destroy(ad) }
            nativeAdLoader.value?.destroy()
            nativeAdLoader.value = null
        })
}
