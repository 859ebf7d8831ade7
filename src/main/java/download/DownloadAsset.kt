package download

import android.content.Context
import app.download.HttpDownload
import app.remoteconfig.AppConfigProvider
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import java.io.File

/**
 * Downloads [fileName] from the remote server into the cache directory and hands every
 * download result to [DownloadCollector].
 *
 * @param loading New value of the downloading state.
 * @param context Android context for accessing cache directory.
 * @param fileName Name of the file to download.
 * @param updateStatusCallback Callback to notify caller of success (`true`) or failure (`false`) with a message.
 */
suspend fun DownloaderViewModel.downloadAsset(
    loading: Boolean,
    context: Context,
    fileName: String,
    updateStatusCallback: (Boolean, String?) -> Unit
) {
    // Set before any I/O, so the state is already updated if the config fetch or the download
    // throws.
    downloadingState.value = loading
    val tempFile = File(context.cacheDir.toString() + "/" + fileName)
    tempFile.parentFile?.mkdirs()
    val cdnUrl = AppConfigProvider.fetchConfig().assetUrl
    // The CDN base URL is fetched on every call and joined with a slash, e.g. base X and "a.zip"
    // give "X/a.zip".
    val url = "${cdnUrl}/$fileName"
    HttpDownload(
        client = this.client,
        tempFile,
        url = url,
    )
        .download()
        .collect(DownloadCollector(this, updateStatusCallback, fileName, tempFile))
}
