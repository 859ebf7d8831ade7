// Stand-in for the AppLovin MAX SDK, which can't be had here: only the types and members the app
// calls. loadAd() never fills and never calls the listener back (as if no network answered), so
// callers' retry loops are never started.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/** Callbacks of a native ad load; every one has an empty default, as in the SDK. */
abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

/** The view a loaded native ad is rendered into. */
class MaxNativeAdView(context: Context) : FrameLayout(context)

/** Loads native ads; never fills. */
class MaxNativeAdLoader(val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() {}

    fun destroy(ad: MaxAd?) {}

    fun destroy() {
        listener = null
    }
}
