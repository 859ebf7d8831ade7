/*
 * Supplies Coil's image disk cache, kept in an images folder under the app's cache directory and
 * capped at 2% of disk space; each call builds a new cache.
 */
package app.di

import coil.annotation.ExperimentalCoilApi
import coil.disk.DiskCache
import com.zaltalio.hsk.BaseApplication
import okio.Path.Companion.toOkioPath

class DiskCacheProvider(val application: BaseApplication) : () -> DiskCache {
    @OptIn(ExperimentalCoilApi::class)
    override operator fun invoke(): DiskCache {
        return DiskCache.Builder()
            .directory(application.cacheDir.resolve("images").toOkioPath())
            .maxSizePercent(0.02)
            .build()
    }
}
