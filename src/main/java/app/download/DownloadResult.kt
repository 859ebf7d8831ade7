/*
 * Result states a download flow emits: idle, percentage progress, or an error.
 */
package app.download

sealed class DownloadResult {

    object Idle : DownloadResult()

    data class Progress(
        val progress: Int
    ) : DownloadResult()

    data class Error(val message: String, val cause: Exception? = null) : DownloadResult()

}
