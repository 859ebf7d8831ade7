package feedback2

import feedback.Feedback
import model.Result

/**
 * Sends one feedback entry and reports the outcome as a Result.
 */
interface FeedbackRepository {
    suspend fun send(feedback: Feedback): Result<Boolean>
}
