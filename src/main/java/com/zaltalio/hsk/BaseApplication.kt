package com.zaltalio.hsk

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.di.DiskCacheProvider
import app.di.Hilt_BaseApplication
import app.di.MemoryCacheProvider
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import android.os.Build

/**
 * The application: builds the DI components (Hilt_BaseApplication), the audio cache the players
 * stream through, and Coil's image loader with the app's memory and disk caches.
 */
class BaseApplication : Hilt_BaseApplication(), ImageLoaderFactory {
    override fun onCreate() {
        super.onCreate()
        cache = SimpleCache(
            cacheDir.resolve("audio"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(this)
        )
    }

    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            .memoryCache { MemoryCacheProvider(this)() }
            .diskCache { DiskCacheProvider(this)() }
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(ImageDecoderDecoder.Factory()) else add(GifDecoder.Factory())
            }
            .build()

    companion object {
        /** Cache of the streamed test audio. */
        lateinit var cache: SimpleCache
    }
}
