package app.testinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.quiz.models.History
import testsummary.views.TestListSummaryInfoItem

// Item content for the question list; questions may hold null entries, which are skipped.
class TestItemsLambda(val testInfo: History) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // A null entry renders nothing, so that item is empty rather than removed.
        testInfo.questions[index]?.let { question ->
            TestListSummaryInfoItem(
                question = question,
            )
        }
    }
}
