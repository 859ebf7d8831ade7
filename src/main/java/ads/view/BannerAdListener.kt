/*
 * Counts banner load failures into a Compose state that BannerView observes; every other ad event
 * is ignored.
 */
package ads.view

import androidx.compose.runtime.MutableState
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class BannerAdListener(private val failureCount: MutableState<Int>) : MaxAdViewAdListener {
  override fun onAdLoaded(ad: MaxAd) {}

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    // Incrementing the state triggers recomposition, and BannerView drops the banner once the
    // count exceeds three.
    failureCount.value++
  }

  override fun onAdDisplayed(ad: MaxAd) {}

  override fun onAdHidden(ad: MaxAd) {}

  override fun onAdClicked(ad: MaxAd) {}

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

  override fun onAdExpanded(ad: MaxAd) {}

  override fun onAdCollapsed(ad: MaxAd) {}
}
