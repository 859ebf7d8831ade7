/*
 * Fetches tests for the selected level, filtered by the given category without refreshing; does
 * nothing when no level is selected.
 */
package testlist.ui

import app.quiz.models.TestItem
import com.zaltalio.hsk.test.views.testlist.TestListViewModel

suspend fun FilterTestsCoroutine(viewModel: TestListViewModel, item: TestItem?) {
    viewModel.selectedLevel.value?.let { level ->
        viewModel.fetch(
            type = level,
            category = item,
            refresh = false
        )
    }
}
