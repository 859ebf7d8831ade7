/*
 * Declares the contract for sending one feedback and reporting success or error.
 */
package feedback

import model.Result

interface FeedbackRepository {
    suspend fun send(feedback: Feedback): Result<Boolean>
}
