/*
 * Sets up an ExoPlayer for one audio clip whose relative path is read from the saved-state key
 * "url", and reports the result through a Compose state holding a LoadState. At creation it plays
 * a copy under the app's files "assets" folder if one exists; otherwise it streams the clip from
 * the remote-config asset URL through the application's shared SimpleCache. Play, pause, seek,
 * speed and release are handed to action objects that receive this view model. ErrorHandler turns
 * uncaught coroutine exceptions into a Failure state.
 */
package com.zaltalio.hsk.test.views.audio

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.OptIn
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.zaltalio.hsk.BaseApplication
import androidx.lifecycle.viewModelScope
import app.audio.playback.PauseAction
import app.audio.playback.PlayAction
import app.audio.playback.PlayerListener
import app.audio.playback.ReleaseAction
import app.audio.playback.SeekByAction
import app.audio.playback.SeekPositionAction
import app.audio.playback.SpeedAction
import app.quiz.models.AudioInfo
import app.remoteconfig.AppConfigProvider
import model.LoadState
import kotlinx.coroutines.CoroutineExceptionHandler
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@OptIn(UnstableApi::class)
class AudioViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Only the value at creation is used; the empty-string default stands for "no clip given".
     */
    private val urlFlow = savedStateHandle.getStateFlow("url", "")

    var audioInfo: AudioInfo = AudioInfo(0)
    val uiState = mutableStateOf<LoadState<AudioInfo>>(LoadState.Idle())


    var player: ExoPlayer? = null


    init {
        val cache: SimpleCache = BaseApplication.cache

        Log.d("TAG", "URL: ${urlFlow.value}")
        // With no url the player stays null and the screen gets a Failure state instead of a
        // player.
        if (urlFlow.value.isEmpty()) {
            uiState.value = LoadState.Failure(
                code = "A999",
                message = "No Audio"
            )

        } else {
            // For a url of "hsk1/a.mp3" this is "<filesDir>/assets/hsk1/a.mp3".
            val path =
                "${context.filesDir}/assets/${urlFlow.value}"

            val localFile = File(path)

            val client = DefaultHttpDataSource.Factory()

                .setAllowCrossProtocolRedirects(true)


            val dataSourceFactory = DefaultDataSource.Factory(
                context,
                client
            )

            // Cache reads and writes go to the application-wide cache, with the HTTP factory as
            // the network source; FLAG_IGNORE_CACHE_ON_ERROR makes a failing cache read fall back
            // to the network.
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)

                .setUpstreamDataSourceFactory(client)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

            // A local file needs no caching, so only the streaming case gets the cache-backed
            // media source factory.
            player = if (localFile.exists()) {
                ExoPlayer.Builder(context).build()
            } else {
                ExoPlayer.Builder(context).setMediaSourceFactory(
                    DefaultMediaSourceFactory(cacheDataSourceFactory)
                ).build()
            }


            val url = urlFlow.value
            Log.d("TAG", "AudioViewModel: $url")
            uiState.value = LoadState.Idle()


            player?.apply {
                seekTo(0, 0)
                repeatMode = Player.REPEAT_MODE_OFF


                val mediaItem = if (localFile.exists()) {
                    MediaItem.fromUri(localFile.absolutePath)

                } else {
                    // The remote address is the configured assetUrl and the relative url joined by
                    // a slash.
                    MediaItem.fromUri(Uri.parse("${AppConfigProvider.fetchConfig().assetUrl}/$url"))
                }

                if (localFile.exists()) {
                    setMediaItem(mediaItem)
                } else {

                    // The remote item is wrapped in a progressive source, so it is read as one
                    // file through the cache rather than as an adaptive stream.
                    val mediaSource: MediaSource = ProgressiveMediaSource.Factory(
                        cacheDataSourceFactory
                    ).createMediaSource(mediaItem)

                    // Passing true resets the start position to the beginning of the new source.
                    setMediaSource(mediaSource, true)
                }

                // prepare() starts loading the media; this block never sets playWhenReady.
                prepare()

                // The listener gets both this view model and the player it observes.
                addListener(PlayerListener(this@AudioViewModel, this))
            }
        }
    }


    /**
     * Registered under the CoroutineExceptionHandler key, so adding it to a coroutine context
     * makes it catch that coroutine's uncaught exceptions; the exception replaces uiState with a
     * Failure carrying its message, or a fallback text when the message is null.
     */
    inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {

            exception.printStackTrace()

            uiState.value =
                LoadState.Failure(
                    code = "U0002",
                    message = exception.message ?: "Something went wrong"
                )
        }
    }

    /**
     * One shared instance, so every coroutine given it reports into the same uiState.
     */
    val errorHandler: ErrorHandler = ErrorHandler()

    /** Releases the player (and with it its listener) when the view model is cleared. */
    override fun onCleared() {
        // The player is released before the base class finishes clearing.
        ReleaseAction(this)()
        super.onCleared()
    }

    fun pauseAudio() = PauseAction(this)()

    fun playAudio() = PlayAction(this)()

    /** Moves the player by [seconds] (negative moves back). */
    fun seekBy(seconds: Int) = SeekByAction(this, seconds).run()

    /** Seeks to [milliseconds], or with null only records the player's current position. */
    fun seekPosition(resume: Boolean, milliseconds: Long? = null) =
        SeekPositionAction(this, milliseconds, resume)(viewModelScope)

    /** Applies the speed with this code (1..4; 0 means normal). */
    fun setSpeed(mode: Int) = SpeedAction(mode, this).run()
}
