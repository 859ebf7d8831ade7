/*
 * Immutable download record of an id, a created value and a downloaded flag.
 */
package app.quiz.models

data class Download(val id: String, val created: Long, val downloaded: Boolean)
