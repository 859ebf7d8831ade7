package model

/**
 * Holds app, API, asset and ad settings passed around as one value.
 */
data class AppConfig(
    val app: String,
    val version: String,

    val apiKey: String,
    val apiUrl: String,
    val assetUrl: String,
    val assetPwd: String,

    val refreshTime: Int,

    val adBannerId: String,
    val adNativeId: String,
    val adInterstitialId: String,
    val adInterstitialTime: Int,
)
