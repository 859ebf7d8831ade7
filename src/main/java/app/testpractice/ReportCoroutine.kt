/*
 * Sends a bug report for the current question, prefixing the message with the view model's test id
 * and that question's number; nothing is sent without a current question.
 */
package app.testpractice

import feedback.Feedback
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel

class ReportCoroutine(
    private val viewModel: TestPracticeViewModel,
    private val message: String
) {
    suspend fun run() {
        viewModel.session.getCurrentQuestion()?.run {
            val location = "T:${viewModel.testId},Q:$no"
            viewModel.feedbackRepository.send(
                Feedback(
                    type = "bug",
                    description = "[$location] $message",
                )
            )
        }
    }
}
