package app.theme

import android.content.Context
import com.zaltalio.hsk.R

/**
 * Theme mode
 *
 * @property value The value
 */
enum class ThemeMode(val value: Int) {
    System(0),
    Light(1),
    Dark(2);

    /**
     * To display name
     *
     * @param context The context
     * @return The display name
     */
    fun toDisplayName(
        context: Context
    ): String =
        when (this) {
            // This when covers every constant, so adding a mode fails to compile until it gets a
            // label.
            System -> context.getString(R.string.system_default)
            Light -> context.getString(R.string.light)
            Dark -> context.getString(R.string.dark)
        }
}
