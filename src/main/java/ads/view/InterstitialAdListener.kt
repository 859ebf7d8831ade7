package ads.view

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.datetime.toKotlinInstant

object InterstitialAdListener : MaxAdListener {
  @JvmField var startTimeMillis = Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds() - 400
  @JvmField var retryAttempt = 0.0

  // Max interstitial ad
  @JvmField var interstitialAd: MaxInterstitialAd? = null
  @JvmField var autoReload = false

  override fun onAdLoaded(ad: MaxAd) {
    if (autoReload.not()) return

    // Reset retry attempt
    retryAttempt = 0.0
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    // Interstitial ad failed to load. Retry with exponentially higher delays up to
    // a maximum delay (in this case 64 seconds).
    retryAttempt++
    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(6.0, retryAttempt)).toLong())

    // Runs on the main thread. The retry happens even with autoReload off, and interstitialAd must
    // be non-null when the delay ends.
    Handler(Looper.getMainLooper())
      .postDelayed({ interstitialAd!!.loadAd() }, delayMillis)
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    // Interstitial ad failed to display. Load the next ad.
    interstitialAd?.loadAd()
  }

  override fun onAdDisplayed(ad: MaxAd) {}

  override fun onAdClicked(ad: MaxAd) {}

  override fun onAdHidden(ad: MaxAd) {
    if (autoReload.not()) return

    // Interstitial ad is hidden. Pre-load the next ad.
    interstitialAd?.loadAd()
  }
}
