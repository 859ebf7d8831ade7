/*
 * Holds one question's selected answer, its answer, points and time spent.
 */
package app.quiz.models

data class HistoryQuestion(
	val no: Int = 0,
	val selected: String? = null,
	val answer: String = "",
	val point: Int = 0,
	val duration: Long = 0,
	val example: Boolean = false
)
