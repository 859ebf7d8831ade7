/*
 * Bridges a Task to a coroutine continuation when the task completes. An exception resumes the
 * continuation with that exception, a cancelled task cancels it, and any other outcome resumes it
 * with the task's result.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Implementation of [OnCompleteListener] that completes the continuation depending on the status
 * of the task.
 */
class TaskCompletionListener<TResult>(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val e = task.exception
        if (e == null) {
            // The exception is checked first, so a task that failed is never reported as merely
            // cancelled.
            if (task.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(e)
        }
    }
}
