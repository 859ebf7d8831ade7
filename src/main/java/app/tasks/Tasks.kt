package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the job of the current coroutine is cancelled while the suspending function
 * is waiting, this function stops waiting for the completion stage and immediately resumes with
 * [CancellationException].
 *
 * Cancellation of the task makes this function throw [CancellationException].
 */
public suspend fun <T> Task<T>.await(): T {
    // An already-finished task returns or throws right away without suspending or registering a
    // listener.
    if (isComplete) {
        val e: Exception? = exception
        return if (e == null) {
            if (isCanceled) {
                // Matches the listener path, where a cancelled task cancels the continuation.
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // DirectExecutor resumes the continuation on whichever thread completes the task.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, TaskCompletionListener(cont))
    }
}
