/*
 * Draws the test summary for one back stack entry. It needs both a test "id" and a "historyId"
 * argument, and throws an IllegalArgumentException if either is missing.
 */
package nav

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.testsummary.TestSummaryScreen
import com.zaltalio.hsk.test.views.testsummary.TestSummaryViewModel

class TestSummaryRoute(private val navController: NavHostController) :
  (@Composable (NavBackStackEntry) -> Unit) {
  @Composable
  override fun invoke(entry: NavBackStackEntry) {
    val id =
      entry.arguments?.getString("id")
        ?: throw IllegalArgumentException("test id parameter wasn't found.")
    val historyId =
      entry.arguments?.getString("historyId")
        ?: throw IllegalArgumentException("test id parameter wasn't found.")

    // The view model comes from Hilt and is passed to TestSummaryScreen with both ids and the
    // NavHostController.
    val viewModel: TestSummaryViewModel = hiltViewModel()

    TestSummaryScreen(id, historyId, navController, viewModel)
  }
}
