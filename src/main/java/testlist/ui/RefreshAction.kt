/*
 * Callable that runs RefreshCoroutine in viewModelScope, so the refresh is not tied to the
 * composable that triggers it.
 */
package testlist.ui

import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.test.views.testlist.TestListViewModel
import kotlinx.coroutines.launch

class RefreshAction(private val viewModel: TestListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { RefreshCoroutine(viewModel) }
    }
}
