/*
 * Runnable that reloads whichever native ad loader the shared state holds when it runs.
 */
package ads.view

import androidx.compose.runtime.MutableState
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

class RetryLoader(private val loaderState: MutableState<MaxNativeAdLoader?>) : Runnable {
  override fun run() {
    loaderState.value?.loadAd()
  }
}
