/*
 * Callback bound to one level that passes it to the view model's selectLevel and then inverts the
 * shared expanded flag.
 */
package dashboard.views

import androidx.compose.runtime.MutableState
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

class SelectLevelAction(
    private val viewModel: SolreRenCardViewModel,
    private val level: Int,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectLevel(level)
        expandedState.value = !expandedState.value
    }
}
