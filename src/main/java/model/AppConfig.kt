package model

import kotlinx.serialization.Serializable

/**
 * Holds app, API, asset and ad settings passed around as one value.
 */
@Serializable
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
) {
    /** Base of the test asset archives. */
    val cdnUrl: String get() = assetUrl

    /** Base of the streamed test audio. */
    val baseUrl: String get() = assetUrl

    /** Base of the test images, used after a local image fails to load. */
    val storagePath: String get() = assetUrl

    /** Password of the test asset archives. */
    val zipPassword: String get() = assetPwd

    val nativeAdUnitId: String get() = adNativeId
}
