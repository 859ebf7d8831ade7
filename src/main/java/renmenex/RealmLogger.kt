/*
 * Formats each message and writes it to the Android log under the REALM tag, splitting messages of
 * 4000 or more characters at newlines and into pieces of at most 4000.
 */
package renmenex

import d8.a_2
import d8.c
import java.util.Locale

class RealmLogger constructor(
    level: a_2
) : c {
    val tag: String = "REALM"

    @Suppress("NewApi")
    override fun a(
        priority: a_2,
        message: String?,
        vararg args: Any?
    ) {
        val msg = when {
            // A null or empty message logs as an empty string, and its args are ignored.
            message == null || message.isEmpty() -> ""
            else -> {
                if (args.isNotEmpty()) {
                    message.format(Locale.US, *args)
                } else {
                    message
                }
            }
        }

        val MAX_LOG_LENGTH = 4000
        val msgLength: Int = msg.length
        val msgPriority: Int = priority.a
        val msgTag: String = tag

        if (msgLength < MAX_LOG_LENGTH) {
            log(msgPriority, msgTag, msg)
        } else {
            var offset = 0
            // Each pass logs the text up to the next newline, or the end, in pieces of at most
            // 4000, then skips that newline with offset++; 9000 characters without newlines log as
            // 4000, 4000 and 1000.
            while (offset < msgLength) {
                var newOffset: Int = msg.indexOf('\n', offset)
                if(newOffset == -1) {
                    newOffset = msgLength
                }
                do {
                    val end: Int = minOf(newOffset, offset + MAX_LOG_LENGTH)
                    val part = msg.substring(offset, end)
                    log(msgPriority, msgTag, part)
                    offset = end
                } while (offset < newOffset)
                offset++
            }
        }
    }

    /**
     * Values up to 1 go to verbose, 2 to debug and 6 to wtf; any other value goes to Log.println
     * as the priority.
     */
    private fun log(priority: Int, tag: String?, msg: String?) {
        when {
            priority <= 1 -> android.util.Log.v(tag, msg)
            priority == 2 -> android.util.Log.d(tag, msg)
            priority != 6 -> android.util.Log.println(priority, tag, msg)
            else -> android.util.Log.wtf(tag, msg)
        }
    }
}
