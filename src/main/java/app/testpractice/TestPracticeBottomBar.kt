/*
 * Builds the practice screen's bottom bar from a Record, and shows it only when that record has a
 * current question. As a @Composable () -> Unit, it can be passed wherever a composable lambda is
 * expected.
 */
package app.testpractice

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.quiz.models.Record
import app.report.ui.BottomAppBar
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel

class TestPracticeBottomBar(
    private val uiState: Record?,
    private val openSheet: () -> Unit,
    private val practiceViewModel: TestPracticeViewModel,
    private val isReviewing: Boolean,
    private val navController: NavController,
    private val testId: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val question = uiState?.getCurrentQuestion()

        // A null record, or a record with no current question, renders nothing.
        if (question != null) {
            BottomAppBar(
                question = question,
                openSheet = openSheet,
                onSummary = { summaryId ->
                    if (!isReviewing) {
                        // The route is filled in by text replacement, so testId "7" and summaryId
                        // "42" give "exam/tests/7/summary/42".
                        navController.navigate(
                            "exam/tests/{id}/summary/{historyId}".replace("{id}", testId)
                                .replace("{historyId}", summaryId)
                        )
                    } else {
                        // When reviewing, no summary screen is pushed, and the bar goes back one
                        // entry.
                        navController.popBackStack()
                    }
                },
                viewModel = practiceViewModel
            )
        }
    }
}
