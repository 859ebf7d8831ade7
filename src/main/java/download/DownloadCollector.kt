package download

import app.download.DownloadResult
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the result of a download operation.
 *
 * @property updateStatusCallback Callback to notify caller of success (`true`) or failure (`false`) with a message.
 * @property fileName Name of the downloaded file.
 * @property tempFile The temporary file in cache where the file is downloaded.
 */
class DownloadCollector(val downloadViewModel: DownloaderViewModel, private val updateStatusCallback: (Boolean, String?) -> Unit, private val fileName: String, private val tempFile: File) : FlowCollector<DownloadResult> {

    override suspend fun emit(value: DownloadResult) {
        // Idle is treated as completion and triggers the success handling with the cached file.
        when (value) {
            is DownloadResult.Idle -> {
                downloadViewModel.downloadAndExtract(fileName, tempFile, updateStatusCallback)
            }

            is DownloadResult.Progress -> {
                // Only the state changes on progress; the callback is not called.
                downloadViewModel.progressState.value = value.progress
            }

            is DownloadResult.Error -> {
                downloadViewModel.statusMessage.value = value.message
                // On error the message is shown and the callback gets false; the file is not
                // removed here.
                updateStatusCallback(false, value.message)
            }
        }
    }
}
