/*
 * Draws the test list for one back stack entry. It turns the "type" argument into a TestType and
 * passes it, with the NavHostController and a Hilt view model, to TestListView.
 */
package nav

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zaltalio.hsk.test.views.testlist.TestListViewModel
import testlist.ui.TestListView
import app.quiz.models.TestType

class TestListRoute(private val navController: NavHostController) :
  (@Composable (NavBackStackEntry) -> Unit) {
  @Composable
  override fun invoke(entry: NavBackStackEntry) {
    // Any null from TestType.fromString stops the route with an IllegalArgumentException, so
    // TestListView always gets a non-null type.
    val type =
      TestType.fromString(entry.arguments?.getString("type"))
        ?: throw IllegalArgumentException("type parameter wasn't found.")

    val viewModel: TestListViewModel = hiltViewModel()

    TestListView(navController, viewModel, type)
  }
}
