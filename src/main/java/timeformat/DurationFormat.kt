/*
 * Turns a millisecond duration into text: formatClock as a zero-padded clock, formatCompact as
 * labelled parts. Both drop whole days and truncate to whole units rather than rounding.
 */
package timeformat

import java.util.concurrent.TimeUnit

/**
 * Duration formatting helpers.
 */
object DurationFormat {

    /**
     * Formats milliseconds as clock-style time: hh:mm:ss or mm:ss
     *
     * Examples: "02:15:30", "05:45", "00:30"
     */
    fun formatClock(milliseconds: Long): String {
        // The % 24 drops days: 90,000,000 ms (25 h) gives hours 1 and "01:00:00", while 86,400,000
        // ms gives "00:00".
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Formats milliseconds as a compact duration made of space-padded
     * h, mn, s and ms parts, each followed by a space.
     *
     * Example: " 1h  5mn 51s 698ms "
     */
    fun formatCompact(milliseconds: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
        // toMillis is the identity here, so ms is just the last three digits, e.g. 3,951,698 gives
        // 698.
        val ms = TimeUnit.MILLISECONDS.toMillis(milliseconds) % 1000

        return buildString {
            // Parts are chosen by which values are zero: 3,600,000 ms gives " 1h ", and 3,900,000
            // ms gives " 1h  5mn ". 3,605,000 ms has no minutes, so it reaches the last branch and
            // prints " 1h  0mn  5s  0ms ".
            if (hours > 0) {
                if (minutes == 0L && seconds == 0L && ms == 0L) {
                    // %2d pads to two characters, so single digits get a leading space and
                    // three-digit ms values make the text one character wider.
                    append(String.format("%2dh ", hours))
                } else if (minutes > 0 && seconds == 0L && ms == 0L) {
                    append(String.format("%2dh %2dmn ", hours, minutes))
                } else if (minutes > 0 && seconds > 0 && ms == 0L) {
                    append(String.format("%2dh %2dmn %2ds ", hours, minutes, seconds))
                } else {
                    append(String.format("%2dh %2dmn %2ds %2dms ", hours, minutes, seconds, ms))
                }
            } else if (minutes > 0L) {
                if (seconds == 0L && ms == 0L) {
                    append(String.format("%2dmn ", minutes))
                } else if (seconds > 0 && ms == 0L) {
                    append(String.format("%2dmn %2ds ", minutes, seconds))
                } else {
                    append(String.format("%2dmn %2ds %2dms ", minutes, seconds, ms))
                }
            } else if (seconds > 0) {
                if (ms == 0L) {
                    append(String.format("%2ds ", seconds))
                } else {
                    append(String.format("%2ds %2dms ", seconds, ms))
                }
            } else {
                // An input of zero ends here as " 0ms ".
                append(String.format("%2dms ", ms))
            }
        }
    }
}
