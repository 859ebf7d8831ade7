package app.audio.playback

/**
 * The player speeds x0.5, x1, x1.5 and x2. [AudioInfo.playbackSpeed][app.quiz.models.AudioInfo]
 * stores one as its code, 1 (Low) to 4 (Higher).
 */
enum class PlaybackSpeed {
    Low, Normal, High, Higher;

    companion object {
        /** The speed with this code (1..4), or null for any other code. */
        fun fromCode(code: Int): PlaybackSpeed? = entries.getOrNull(code - 1)
    }
}
