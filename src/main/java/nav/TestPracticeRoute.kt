/*
 * Draws the practice screen for one back stack entry. It reads a required test "id" and an
 * optional "isReview" flag. Four Hilt view models are then handed to TestPracticeScreen, covering
 * practice state, audio, downloads and test settings.
 */
package nav

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.testpractice.TestPracticeScreen
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel

class TestPracticeRoute(private val navController: NavHostController) :
  (@Composable (NavBackStackEntry) -> Unit) {
  @Composable
  override fun invoke(entry: NavBackStackEntry) {
    val id =
      entry.arguments?.getString("id")
        ?: throw IllegalArgumentException("test id parameter wasn't found.")

    // Bundle.getBoolean gives false for a missing key, and the elvis gives false when there are no
    // arguments at all, so a route without isReview opens in non-review mode.
    val isReview = entry.arguments?.getBoolean("isReview") ?: false

    // Each hiltViewModel call is made during composition and returns its own view model type.
    val testPracticeViewModel: TestPracticeViewModel = hiltViewModel()
    val audioViewModel: AudioViewModel = hiltViewModel()
    val downloaderViewModel: DownloaderViewModel = hiltViewModel()
    val testSettingViewModel: TestSettingViewModel = hiltViewModel()
    TestPracticeScreen(
      id,
      isReview,
      navController,
      testPracticeViewModel,
      audioViewModel,
      downloaderViewModel,
      testSettingViewModel
    )
  }
}
