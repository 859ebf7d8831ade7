/*
 * Shows the results of a finished test and lets the user review it or leave. The screen collects
 * the view model's summary state and hands each value to ViewStateBuilder for the body. The top
 * bar has two actions. Both first pop the back stack to the test info route while keeping that
 * screen. The review action then opens the practice route in review mode for this test and history
 * entry.
 */
package app.testsummary

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.ui.state.ViewStateBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestSummaryScreen(
    id: String,
    historyId: String,
    navController: NavController,
    viewModel: TestSummaryViewModel
) {
    // Collecting as state recomposes the body each time summaryState emits a new value.
    val lastState by viewModel.summaryState.collectAsState()
    // Keyed on Unit, so the event is logged once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "TestSummary")
        }
    }
    // In the review URL, id and historyId are passed through Uri.encode, so an id "a b" becomes
    // "a%20b". isReview is fixed to "true" and url to an empty string, giving
    // "exam/tests/a%20b/practice?historyId=…&isReview=true&url=".
    Scaffold(
        topBar = {
            TopAppBar(
                title = TestSummaryContent.congratsText,
                actions = {
                    IconButton(
                        onClick = {
                            navController.popBackStack("exam/tests/{id}/info", false)
                            navController.navigate(
                                "exam/tests/{id}/practice?historyId={historyId}&isReview={isReview}&url={url}"
                                    .replace("{id}", Uri.encode(id))
                                    .replace("{isReview}", "true")
                                    .replace("{historyId}", Uri.encode(historyId))
                                    .replace("{url}", "")
                            )

                        },
                        content = TestSummaryContent.previewIcon
                    )
                    IconButton(
                        onClick = {
                            navController.popBackStack("exam/tests/{id}/info", false)
                        },
                        content = TestSummaryContent.exitIcon
                    )
                }
            )
        },
        content = { contentPadding ->
            ViewStateBuilder(
                modifier = Modifier.padding(contentPadding),
                state = lastState,
                content = TestSummaryContent.results
            )
        }
    )
}
