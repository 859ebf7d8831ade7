/*
 * Forces a refreshing fetch for the selected level with the current category; does nothing when no
 * level is selected.
 */
package testlist.ui

import com.zaltalio.hsk.test.views.testlist.TestListViewModel

suspend fun RefreshCoroutine(viewModel: TestListViewModel) {
    viewModel.selectedLevel.value?.let {
        viewModel.fetch(
            type = it,
            category = viewModel.selectedCategory.value,
            refresh = true
        )
    }
}
