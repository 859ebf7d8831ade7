/*
 * Shows a banner ad sized to the screen width in Compose, only while interstitial auto-reload is
 * on, and stops showing it after repeated load failures reported through BannerAdListener.
 */
package ads.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.applovin.mediation.ads.MaxAdView
import app.remoteconfig.AppConfigProvider

@Composable
fun BannerView(
  modifier: Modifier = Modifier,
  adUnitId: String = AppConfigProvider.fetchConfig().adBannerId,
) {
  val screenWidthDp = LocalConfiguration.current.screenWidthDp
  // Widths up to 840 dp get a 50 dp banner and wider ones get 90 dp, so 600 gives 50 and 1000
  // gives 90.
  val adHeight = if (screenWidthDp <= 840) 50 else 90

  if (InterstitialAdListener.autoReload.not()) {
    Box(modifier = Modifier) {}
    return
  }

  val failureCount = remember { mutableStateOf(0) }
  // The fourth failure makes the count 4 and removes the view.
  if (failureCount.value > 3) return

  AndroidView(
    factory = { context ->
      MaxAdView(adUnitId, context).apply {
        setListener(BannerAdListener(failureCount))
        loadAd()
      }
    },
    modifier = modifier.fillMaxWidth().height(adHeight.dp),
    // Leaving composition, also when the failures drop the banner, destroys the ad view.
    onRelease = { it.destroy() },
  )
}
