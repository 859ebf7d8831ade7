/*
 * Stacks the practice screen's header: a top app bar whose title comes from TestPracticeTitleText,
 * whose navigation slot holds the report button and whose action exits, then a banner, a row with
 * the correct count, wrong count and part progress read from the record, and a divider. Exiting
 * saves answers outside review mode, launches an audio stop in the audio view model's scope with
 * its errorHandler as context, and pops the back stack.
 */
package app.testpractice

import android.content.Context
import ads.view.BannerView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.audio.playback.StopAction
import app.quiz.models.Record
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import kotlinx.coroutines.launch

/**
 * Top bar, banner, score row and divider for a practice test screen. It is passed around as a
 * composable lambda, so all inputs are fixed at construction.
 */
class TestPracticeTopBar(
    private val uiState: Record?,
    private val practiceViewModel: TestPracticeViewModel,
    private val context: Context,
    private val reviewMode: Boolean,
    private val audioViewModel: AudioViewModel,
    private val navController: NavController
) : @Composable () -> Unit {
    /**
     * TopAppBar is marked experimental in Material 3, hence the opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The column stacks all parts top to bottom over one background colour from the theme.
        Column(
            modifier = Modifier.background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The exit click does not wait for StopAction: it is launched as a coroutine, so
            // popBackStack runs right away while stopping may still be in progress.
            TopAppBar(
                title = {
                    TestPracticeTitleText(uiState)()
                },
                navigationIcon = {
                    ReportButtonContent(practiceViewModel, context)()
                },
                actions = {
                    IconButton(
                        onClick = {
                            if (!reviewMode) {
                                // Answers are saved only outside review mode.
                                practiceViewModel.onSaved(true)
                            }

                            audioViewModel.viewModelScope.launch(
                                audioViewModel.errorHandler
                            ) { StopAction(audioViewModel).run() }
                            navController.popBackStack()
                        },
                        content = TestPracticeIcons.exitIcon
                    )
                }
            )

            // The banner sits between the app bar and the score row, inside the same background
            // column.
            BannerView()

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null record, uiState?.correct is null and toString turns it into the text
                // "null"; a record with 5 correct answers gives "5".
                val correctText = uiState?.correct.toString()
                // The text is passed as the format argument of the correct_ string resource.
                val correctCountString = stringResource(
                    R.string.correct_,
                    correctText
                )
                Text(
                    text = correctCountString,
                    style = MaterialTheme.typography.labelMedium
                )
                // The two weighted spacers split the leftover width equally, which places the
                // wrong count midway between the other two texts.
                Spacer(modifier = Modifier.weight(1f))

                // Same conversion as the correct count: a null record gives "null".
                val wrongText = uiState?.wrong.toString()
                val wrongCountString = stringResource(
                    R.string.wrong_,
                    wrongText
                )
                Text(
                    text = wrongCountString,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.weight(1f))

                // Part Title and Question Count calculation
                val partTitle = if (uiState?.label.isNullOrBlank()) "-" else uiState?.label
                // Example questions are left out of the total. With 10 questions, 2 of them
                // examples, and label "3", the text is "3/8".
                val questionCount = uiState?.questions?.count { !it.example }
                // A null record gives partTitle "-" and questionCount null, so the text is
                // "-/null"; a blank label also shows "-".
                val progressText = "$partTitle/$questionCount"
                Text(
                    text = progressText,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            // The divider closes the header column, separating it from the content below.
            Divider()
        }
    }
}
