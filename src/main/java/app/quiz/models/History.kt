/*
 * Records one test attempt with its totals, status, timing and answers keyed by question number.
 */
package app.quiz.models

import kotlinx.datetime.toKotlinInstant
import java.text.SimpleDateFormat
import java.time.Clock
import java.util.Date
import java.util.Locale



data class History(
	val id: String = "",
	val testId: String = "",
	val code: String = "",
	val section: TestItem? = null,
	val score: Int = 0,
	val duration: Long = 0,
	val correct: Int = 0,
	val wrong: Int = 0,
	val finishedAt: Long? = null,
	val status: TestStatus = TestStatus.Progress,
	val createdAt: Long = Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds(),
	val questions: Map<Int, HistoryQuestion> = mutableMapOf()
) {
	fun formatCreatedAt(): String {
		return try {
			SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(createdAt))
		} catch (e: Exception) {
			// If formatting fails, the exception text is returned in place of a date.
			e.toString()
		}
	}
}
