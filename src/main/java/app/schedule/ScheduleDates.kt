package app.schedule

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Schedule dates travel as "yyyy-MM-dd" text and are stored as epoch milliseconds.
 */
object ScheduleDates {
    const val PATTERN = "yyyy-MM-dd"

    /** Parses text with the pattern; null for null or unparsable text. */
    fun parse(text: String?, pattern: String, locale: Locale): Date? =
        text?.let { runCatching { SimpleDateFormat(pattern, locale).parse(it) }.getOrNull() }

    /** The stored form of a date text: epoch milliseconds, or null when it does not parse. */
    fun toEpochMillis(text: String): Long? = parse(text, PATTERN, Locale.US)?.time

    /** The text form of a stored date. */
    fun format(millis: Long?): String? = millis?.let { SimpleDateFormat(PATTERN, Locale.US).format(Date(it)) }
}
