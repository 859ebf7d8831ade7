package app.download

import rb.e
import rb.f0_2
import rb.m1_2
import rb.n0_2

/** Returns a version of this action that only runs once [delayMillis] have passed without a newer call. */
fun <T> ((T) -> Unit).debounce(
    scope: f0_2,
    delayMillis: Long,
): (T) -> Unit {
    // Shared by every call to the returned function; holds only the latest pending run.
    var job: m1_2? = null

    return { value ->
        job?.cancel(null)
        // The earlier pending run is cancelled first, so only the newest value runs after the
        // delay.
        job = scope.e {
            n0_2.a(delayMillis)
            this@debounce(value)
        }
    }
}
