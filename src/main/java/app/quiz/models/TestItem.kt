package app.quiz.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zaltalio.hsk.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Section of a test. value is the stored and sent form.
 */
@Serializable
enum class TestItem(
    val value: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
) {
    @SerialName("reading")
    Reading("reading", R.string.reading, R.drawable.ic_reading),

    @SerialName("listening")
    Listening("listening", R.string.listening, R.drawable.ic_listening),

    @SerialName("writing")
    Writing("writing", R.string.writing, R.drawable.ic_writing);

    val contentDescription: String get() = name

    override fun toString(): String = name

    companion object {
        /** Accepts the stored form (value) and the name, ignoring case; null when none match. */
        fun fromValue(text: String?): TestItem? =
            entries.firstOrNull { it.value.equals(text, true) || it.name.equals(text, true) }
    }
}
