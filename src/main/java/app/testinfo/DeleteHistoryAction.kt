package app.testinfo

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.quiz.models.History
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel
import kotlinx.coroutines.launch

class DeleteHistoryAction(
    private val viewModel: TestInfoViewModel,
    private val index: Int,
    private val histories: State<List<History>>
) : () -> Unit by {
    /**
     * Deletes the history (the card's delete button). The id is taken before launching, so the
     * delete targets this history even if the list changes meanwhile.
     */
    val historyId = histories.value[index].id
    viewModel.viewModelScope.launch { viewModel.deleteHistory(historyId) }
}
