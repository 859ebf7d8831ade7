/*
 * Draws the test info screen for one back stack entry. It reads the required "id" argument and
 * gets a Hilt view model, then passes both, with the NavHostController, to TestInfoView.
 */
package nav

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.testinfo.TestInfoView
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

class TestInfoRoute(private val navController: NavHostController) :
  (@Composable (NavBackStackEntry) -> Unit) {
  @Composable
  override fun invoke(entry: NavBackStackEntry) {
    // If the argument is missing, an IllegalArgumentException is thrown and nothing is drawn.
    val id =
      entry.arguments?.getString("id")
        ?: throw IllegalArgumentException("test id parameter wasn't found.")

    val viewModel: TestInfoViewModel = hiltViewModel()

    TestInfoView(id, navController, viewModel)
  }
}
