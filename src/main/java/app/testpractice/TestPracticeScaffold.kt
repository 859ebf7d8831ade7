/*
 * Builds the practice screen as a Scaffold whose top bar, bottom bar and body get the same
 * practiceState, practiceModel and reviewMode, so all three render from one shared state. Only the
 * bottom bar gets openSheet and testId, and only the body gets settingsModel.
 */
package app.testpractice

import android.content.Context
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel
import app.quiz.models.Record

@Composable
fun TestPracticeScaffold(
    practiceState: Record?,
    practiceModel: TestPracticeViewModel,
    context: Context,
    reviewMode: Boolean,
    audioModel: AudioViewModel,
    navController: NavController,
    openSheet: () -> Unit,
    testId: String,
    settingsModel: TestSettingViewModel,
) {
    // TestPracticeTopBar and TestPracticeBottomBar return composable functions, which are invoked
    // inside each slot lambda.
    Scaffold(
        topBar = {
            TestPracticeTopBar(
                practiceState,
                practiceModel,
                context,
                reviewMode,
                audioModel,
                navController
            )()
        },
        bottomBar = {
            TestPracticeBottomBar(
                practiceState,
                openSheet,
                practiceModel,
                reviewMode,
                navController,
                testId
            )()
        }) {
        // `it` is the Scaffold's inner padding.
        TestPracticeBody(
            it,
            reviewMode,
            practiceState,
            audioModel,
            settingsModel,
            practiceModel
        )
    }
}
