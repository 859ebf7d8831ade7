package dashboard.views

import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

/**
 * Passes null to selectLevel instead of a level number.
 */
class ResetQuizCardAction(private val viewModel: SolreRenCardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.selectLevel(null)
    }
}
