/*
 * Supplies Coil's in-memory image cache, sized at a quarter of the memory available to the app;
 * each call builds a new cache.
 */
package app.di

import coil.annotation.ExperimentalCoilApi
import coil.memory.MemoryCache
import com.zaltalio.hsk.BaseApplication

class MemoryCacheProvider(val application: BaseApplication) : () -> MemoryCache {
    @OptIn(ExperimentalCoilApi::class)
    override operator fun invoke(): MemoryCache {
        return MemoryCache.Builder(application)
            .maxSizePercent(0.25)
            .build()
    }
}
