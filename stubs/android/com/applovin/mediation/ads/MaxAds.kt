// Stand-in for the AppLovin MAX SDK, which can't be had here: only the types and members the app
// calls. loadAd() never fills and never calls the listener back (as if no network answered), so
// callers' retry loops are never started.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener

/** Banner view; stays empty. */
class MaxAdView(val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {}

    fun destroy() {
        listener = null
    }
}

/** Full-screen ad; never ready. */
class MaxInterstitialAd(val adUnitId: String, context: Context) {
    private var listener: MaxAdListener? = null

    val isReady: Boolean get() = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {}

    fun showAd() {}

    fun destroy() {
        listener = null
    }
}
