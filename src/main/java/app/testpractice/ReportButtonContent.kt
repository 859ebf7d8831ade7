/*
 * Draws the practice screen's report button: when ReportIconButtonView hands back the report text,
 * a ReportCoroutine sends it in the view model's scope and a short "send" toast appears.
 */
package app.testpractice

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.report.ui.ReportIconButtonView
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import kotlinx.coroutines.launch

class ReportButtonContent(
    private val viewModel: TestPracticeViewModel,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        ReportIconButtonView { text ->
            viewModel.viewModelScope.launch {
                // The launch ties the report to viewModelScope, so it is cancelled if the view
                // model is cleared.
                ReportCoroutine(viewModel, text).run()
            }
            // Shown straight after launching, before the report finishes, so it does not confirm
            // delivery.
            Toast.makeText(context, context.resources.getString(R.string.send), Toast.LENGTH_SHORT).show()
        }
    }
}
