/*
 * Generic load states: Idle, Loading, Ready with optional data, and Failure with optional code,
 * message and data.
 */
package model

sealed class LoadState<T>{
    class Idle<T>: LoadState<T>()
    class Loading<T>: LoadState<T>()
    class Ready<T>(val data: T? = null) : LoadState<T>()
    class Failure<T>(
        val code: String? = null,
        val message: String? = null,
        val data: T? = null
    ) : LoadState<T>()
}
