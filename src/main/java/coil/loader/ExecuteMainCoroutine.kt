/*
 * Runs an image request through the loader's interceptor chain from index 0, passing the target,
 * the listener and whether a bitmap was supplied, and returns the chain's result.
 */
package coil.loader

import android.graphics.Bitmap
import chain.Executor
import request.ImageRequest
import target.Target

internal class ExecuteMainCoroutine(
    private val request: ImageRequest,
    private val imageLoader: ViewHost,
    private val target: Target,
    private val listener: InfoRow,
    private val bitmap: Bitmap?
) {
    suspend fun execute(): Any? {
        return Executor(
            request,
            imageLoader.interceptors,
            0,
            request,
            target,
            listener,
            bitmap != null
        )
            .execute(request)
    }
}
