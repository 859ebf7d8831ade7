/*
 * Tap handler for a history card that stores the attempt at index as the view model's draft, then
 * calls onDone. The list is read at tap time, so index must still be in range then.
 */
package app.testinfo

import androidx.compose.runtime.State
import app.quiz.models.History
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

class HistorySelectAction(
    private val viewModel: TestInfoViewModel,
    private val index: Int,
    private val onDone: () -> Unit,
    private val histories: State<List<History>>
) : () -> Unit by {
    viewModel.draft.value = histories.value[index]
    onDone()
}
