/*
 * Serializable app settings: API endpoint and key, assetUrl with assetPwd, the stroke service URL,
 * refreshTime, and ad unit ids with an interstitial time.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val app: String,
    val version: String,

    val apiKey: String,
    val apiUrl: String,
    val assetUrl: String,
    val assetPwd: String,
    /** The stroke-order GIF service (giffile.action). */
    val strokeUrl: String,

    val refreshTime: Int,

    val adBannerId: String,
    val adNativeId: String,
    val adInterstitialId: String,
    val adInterstitialTime: Int,
)
