package app.tasks

import java.util.concurrent.Executor

/**
 * An executor which executes in the calling thread.
 */
object DirectExecutor : Executor {
    /**
     * Runs the runnable synchronously on the calling thread, so any exception reaches the caller.
     */
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
