package app.testinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.quiz.models.History
import testsummary.views.TestListSummaryInfoItemView

// Item content for the question list; index counts the questions sorted by number.
class QuestionItemContent(val history: History) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // questions is keyed by question number, so the row is taken from its values in number
        // order; an index past the end renders nothing.
        history.questions.values.sortedBy { it.no }.getOrNull(index)?.let { question ->
            TestListSummaryInfoItemView(
                question = question,
            )
        }
    }
}
