/*
 * Keeps track of the asset files stored under the app's files "assets" folder and unpacks
 * downloaded archives into it. At creation it launches loadAssets, which creates the folder if
 * needed and fills itemsState from the download repository. downloadAndExtract opens a downloaded
 * zip using the password from the remote config, extracts it into a folder taken from the url, and
 * reports the outcome through statusMessage and the callback. The downloaded archive is deleted in
 * every outcome, including failures.
 */
package com.zaltalio.hsk.test.views.downloader

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.HttpClient
import app.repository.DownloadRepository
import app.repository.TestRepository
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remoteconfig.AppConfigProvider

class DownloaderViewModel(
    context: Context,
    val client: HttpClient,
    val repository: TestRepository,
    val downloadRepository: DownloadRepository
) : ViewModel() {

    val assetsDir = "${context.filesDir}/assets"
    val downloadingState = MutableStateFlow(true)
    val progressState = MutableStateFlow(0)
    val statusMessage = MutableStateFlow("")
    val itemsState = MutableStateFlow(listOf<Path>())

    init {
        viewModelScope.launch { loadAssets() }
    }

    private suspend fun loadAssets() {
        val dir: File = File(assetsDir)
        // mkdir creates only the "assets" level itself; its parent is the app's files directory.
        if (!dir.exists()) {
            dir.mkdir()
        }

        // The listing runs on the IO dispatcher; each entry is then appended one at a time, so
        // itemsState emits a new, growing list for every item.
        withContext(Dispatchers.IO) {
            downloadRepository.listFileOrDirectory(
                outputDirectory = assetsDir,
                includeFile = true

            )
        }.forEach { item ->
            itemsState.value = itemsState.value + item
        }
    }

    /**
     * Cuts the path at its last '/', so "/f/assets/hsk1/x" leads to "/f/assets/hsk1" being created
     * with any missing parents.
     */
    private fun ensureParentDir(destinationPath: String) {
        val path =
            File(destinationPath.substring(0, destinationPath.indexOfLast { c -> c == '/' }))
        if (!path.exists()) path.mkdirs()
    }

    suspend fun downloadAndExtract(
        url: String,
        dest: File,
        onCompletion: (success: Boolean, errorMessages: String?) -> Unit
    ) {
        try {
            // The url's last segment is dropped: "hsk1/pack.zip" gives "<assetsDir>/hsk1" as the
            // extraction folder, and ensureParentDir then makes sure "<assetsDir>" exists.
            val destinationPath = "$assetsDir/${url.substring(0, url.indexOfLast { c -> c == '/' })}"
            ensureParentDir(destinationPath)

            val zipFile = net.lingala.zip4j.ZipFile(dest, AppConfigProvider.fetchConfig().assetPwd.toCharArray())
            zipFile.extractAll(destinationPath)

            statusMessage.value = "Download is completed"
            onCompletion(true, "")

        } catch (zex: net.lingala.zip4j.exception.ZipException) {
            zex.printStackTrace()
            statusMessage.value = "Failed to extract file"
            onCompletion(false, "Failed to extract file")

        } catch (ex: Exception) {
            ex.printStackTrace()
            statusMessage.value = ex.message.toString()
            onCompletion(false, ex.message.toString())
        } finally {
            withContext(Dispatchers.IO) { downloadRepository.deleteFile(path = dest) }
        }
    }
}
