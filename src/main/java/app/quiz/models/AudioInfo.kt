/*
 * Immutable audio playback snapshot with zero, not-playing and not-ready defaults.
 */
package app.quiz.models

data class AudioInfo(
    val duration: Long = 0L,
    val position: Long = 0L,
    val isPlaying: Boolean = false,
    val ready: Boolean = false,
    val playbackSpeed: Int = 2,
)
