/*
 * Places each loaded native ad into a container, destroying the previous ad first, and retries
 * failed loads with growing delays. The ad, the loader and the retry counter live in Compose
 * states shared with the caller.
 */
package ads.view

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class NativeAdListener(
  private val container: FrameLayout,
  private val onLoaded: (() -> Unit)?,
  private val adState: MutableState<MaxAd?>,
  private val loaderState: MutableState<MaxNativeAdLoader?>,
  private val retryDelayState: MutableState<Double>,
) : MaxNativeAdListener() {
  override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
    super.onNativeAdLoadFailed(adUnitId, error)

    // The delay is 2^min(6, failures) seconds: the first failure waits 2 s, the second 4 s, and
    // the sixth and later 64 s.
    retryDelayState.value++
    val delayMillis =
      TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(6.0, retryDelayState.value)).toLong())

    // RetryLoader reads the loader state when it runs, so a loader that is null by then skips the
    // retry.
    Handler(Looper.getMainLooper()).postDelayed(RetryLoader(loaderState), delayMillis)
  }

  override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
    super.onNativeAdLoaded(nativeAdView, ad)
    if (adState.value != null) {
      loaderState.value?.destroy(adState.value)
    }
    adState.value = ad
    container.removeAllViews()
    nativeAdView?.layoutParams =
      ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    container.addView(nativeAdView)
    // A success resets the backoff.
    retryDelayState.value = 0.0
    onLoaded?.invoke()
  }
}
