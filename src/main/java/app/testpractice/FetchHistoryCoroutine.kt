/*
 * Looks up one saved history by id through the practice view model's history repository, and must
 * be called from a coroutine.
 */
package app.testpractice

import app.quiz.models.History
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel

class FetchHistoryCoroutine(
    private val viewModel: TestPracticeViewModel,
    private val historyId: String
) {
    /**
     * Null means no saved history.
     */
    suspend fun run(): History? {
        return viewModel.historyRepository.findHistoryById(historyId)
    }
}
