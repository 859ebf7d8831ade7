package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Returns a version of this action that only runs once [delayMillis] have passed without a newer call. */
fun <T> ((T) -> Unit).debounce(
    scope: CoroutineScope,
    delayMillis: Long,
): (T) -> Unit {
    // Shared by every call to the returned function; holds only the latest pending run.
    var job: Job? = null

    return { value ->
        job?.cancel(null)
        // The earlier pending run is cancelled first, so only the newest value runs after the
        // delay.
        job = scope.launch {
            delay(delayMillis)
            this@debounce(value)
        }
    }
}

/** [action] debounced by [delayMillis] in [scope]; call it with each new value. */
class DebounceAction<T>(delayMillis: Long, scope: CoroutineScope, action: (T) -> Unit) : (T) -> Unit {
    private val debounced = action.debounce(scope, delayMillis)

    override fun invoke(value: T) = debounced(value)
}
