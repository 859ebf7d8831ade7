package download

import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import kotlinx.coroutines.delay
import java.io.File

suspend fun DeleteFileJob(downloadViewModel: DownloaderViewModel, item: File): Boolean {
    // Wait one minute before resetting the state and deleting the file.
    delay(60000)
    downloadViewModel.progressState.value = 0
    downloadViewModel.statusMessage.value = ""
    // Returns false when the file could not be deleted, e.g. it is already missing.
    return item.delete()
}
