// Stand-in for the AppLovin MAX SDK, which can't be had here: only the types and members the app
// calls. No ad ever fills; nothing here talks to a network.
package com.applovin.mediation

/** A loaded ad. The stand-in never produces one. */
interface MaxAd {
    val adUnitId: String
}

/** Why a load or display failed. */
interface MaxError {
    val code: Int
    val message: String
}

/** Callbacks of a full-screen (interstitial) ad. */
interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

/** Callbacks of a banner view. */
interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
