package coil.loader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A coroutine exception handler that ignores any uncaught exceptions.
 */
internal class LoaderExceptionHandler(
    private val imageLoader: ViewHost
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Keyed as CoroutineExceptionHandler, so uncaught exceptions in this context come here instead
     * of reaching the default handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught exceptions are dropped.
    }
}
