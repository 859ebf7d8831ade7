/*
 * Click handler for a category entry: it writes false to the state, stores the item as the
 * selected category and runs FilterTestsCoroutine in viewModelScope.
 */
package testlist.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.test.views.testlist.TestListViewModel
import kotlinx.coroutines.launch
import app.quiz.models.TestItem

class ItemClickAction(
    private val viewModel: TestListViewModel,
    private val item: TestItem?,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        viewModel.selectedCategory.value = item
        // Launched in the view model's scope, so the filtering is not cancelled when the
        // composable leaves.
        viewModel.viewModelScope.launch { FilterTestsCoroutine(viewModel, item) }
    }
}
