/*
 * Opens a lazy stream over the assets directory, one level deep.
 */
package download

import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.stream.Stream

/**
 * Walks the assets directory one level deep.
 */
suspend fun ListDirectoriesJob(downloadViewModel: DownloaderViewModel): Stream<Path> {
        val assetsDir = downloadViewModel.assetsDir
        // Depth 1 yields the directory itself first, then its immediate entries, files and
        // subdirectories alike.
        val directories: Stream<Path> = Files.walk(Paths.get(assetsDir), 1)
        return directories
    }
