/*
 * Refreshes a test's assets once they are old. run finds the test by key and returns on an error
 * or null data, then reads its Download record. After more than 15 whole days since created, or
 * with no record, it deletes the asset folder and launches the zip download in the view model's
 * scope. The callback saves an updated record on success or shows a toast on failure.
 */
package download

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively
import kotlin.io.path.exists
import model.Result
import app.quiz.models.Download

class DownloadJob(
    private val context: Context,
    private val viewModel: DownloaderViewModel,
    private val key: String
) {
    @OptIn(ExperimentalPathApi::class)
    suspend fun run() {
        val test = withContext(Dispatchers.IO) {
            when (val result = viewModel.repository.observeTests(key)) {
                is Result.Success -> result.data
                is Result.Error<*> -> null
            }
        } ?: return

        var download = withContext(Dispatchers.IO) {
            viewModel.downloadRepository.findDownloadById(test.id)
        }

        val now = Clock.System.now().epochSeconds
        // A missing record counts as created at 0, so the difference is the whole epoch time and
        // is always far above 15 days.
        val difference = now - (download?.created ?: 0)
        // toDays truncates: 1,382,400 seconds is 16 days and triggers a refresh, while 15.9 days
        // becomes 15 and does not.
        val differenceDay = TimeUnit.SECONDS.toDays(difference)
        Log.d("TAG", "download days: $differenceDay")
        if (differenceDay > 15) {
            // delete assets if exists
            val testPath = Paths.get(viewModel.assetsDir + "/${test.getKey()}")
            if (testPath.exists()) {

                testPath.deleteRecursively()
            }

            // download assets
            val zipName = "${test.getKey()}.zip".lowercase()
            // This is launched, not awaited, so run returns while the download is still going. The
            // folder above uses the key as it is, but the zip name is the key lowercased plus
            // .zip.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.downloadAsset(
                    loading = false,
                    context = context,
                    fileName = zipName,
                    updateStatusCallback = { success, message ->
                        Log.d("TAG", "download: $success : $message")
                        if (success) {
                            // On success created is reset to now and the record is marked
                            // downloaded.
                            download = (download ?: Download(
                                id = test.id,
                                downloaded = false,
                                created = Clock.System.now().epochSeconds
                            )).copy(created = Clock.System.now().epochSeconds, downloaded = true)

                            // Saving runs on IO in its own coroutine. download is a captured var,
                            // so the null-safe let below is used to read it.
                            viewModel.viewModelScope.launch {
                                withContext(Dispatchers.IO) {
                                    download?.let {
                                        viewModel.downloadRepository.saveDownload(it)
                                    }
                                }
                            }
                        } else {
                            // A failed download or extraction records nothing and shows its error.
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                // Dispatched to Main so the toast is shown on the UI thread,
                                // whichever thread invokes the callback.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                )
            }
        }
    }
}
