/*
 * Prepends every directory in the receiver list to the view model's items, so the last directory
 * found ends up first.
 */
package download

import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import java.nio.file.Files
import java.nio.file.Path

fun List<Path>.DirectoryFilter(
    downloadViewModel: DownloaderViewModel
): Unit {
    this.forEach { path ->
        if (Files.isDirectory(path)) {
            downloadViewModel.itemsState.value =
                listOf(path) + downloadViewModel.itemsState.value
        }
    }
}
