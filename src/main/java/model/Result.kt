/*
 * Outcome type: Success with nullable data, or Error with a code and message, plus an optional
 * exception and data.
 */
package model

sealed class Result<out T> {
    data class Success<out T>(val data: T? = null) : Result<T>()
    data class Error<out T>(
        val code: String,
        val message: String,
        val exception: Throwable? = null,
        val data: T? = null
    ) : Result<T>()
}
