/*
 * Renders the scrollable content of the practice screen from a Record: an optional review-mode
 * banner, an audio player for listening sections, then the current question's description, script
 * and framed content. What appears depends on practiceState's section, its getCurrentQuestion()
 * result and reviewMode, which shows the banner, hides the audio player and is passed on to
 * FrameContentBox. The settings model supplies the text size for the description and is handed to
 * ScriptView and FrameContentBox.
 */
package app.testpractice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.audio.playback.AudioView
import app.quiz.models.Record
import app.quiz.models.TestItem
import app.views.components.DescriptionView
import app.views.components.FrameContainerView
import app.views.components.ScriptView
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel

/**
 * Body of the practice screen. `innerPadding` is the Scaffold's inner padding, applied before
 * verticalScroll so content starts below the top bar.
 */
@Composable
fun TestPracticeBody(
    innerPadding: PaddingValues,
    reviewMode: Boolean,
    practiceState: Record?,
    audioModel: AudioViewModel,
    settingsModel: TestSettingViewModel,
    practiceModel: TestPracticeViewModel,
) {
    // fillMaxSize with verticalScroll makes this Column the scrolling viewport, so content taller
    // than the screen scrolls as one unit.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // The banner is the first child, so in review mode it sits above the audio player and
        // question.
        if (reviewMode) {
            Box(
                modifier = Modifier.padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.review_mode),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // A null practiceState gives a null question through the safe call, so only the banner (if
        // any) and the trailing spacer render.
        val question = practiceState?.getCurrentQuestion()
        // A null practiceState compares as null here, which is never equal to Listening, so no
        // audio player is shown; in review mode it is hidden even for listening sections.
        if (practiceState?.section == TestItem.Listening && !reviewMode)
            AudioView(viewModel = audioModel)

        // Without a current question, nothing specific to a question is drawn, not even the frame.
        if (question != null) {
            // The script is nested inside this block, so a question with no description shows no
            // script either, even if question.script is set.
            question.description?.let { description ->
                DescriptionView(
                    Modifier.padding(8.dp),
                    description,
                    style = TextStyle(
                        fontSize = settingsModel.currentTextSize,
                    )
                )
                // Unlike the audio player, the script is shown in review mode too.
                if (practiceState?.section == TestItem.Listening) {
                    // The description's own script wins over the question's script
                    val myScript = description.script ?: question.script
                    // When both the description and the question have no script, no ScriptView is
                    // added.
                    myScript?.let { script ->
                        ScriptView(Modifier.padding(8.dp), script, settingsModel)
                    }
                }
            }

            // Example questions get the bordered frame with the "example" title; in review mode a
            // choice tap only shows the preview-mode warning.
            FrameContainerView(
                Modifier.padding(8.dp),
                title = stringResource(R.string.example),
                bordered = question.example
            ) {
                // FrameContentBox returns a function, which is called at once with the frame's
                // content receiver so its children are laid out inside the frame.
                FrameContentBox(
                    question = question,
                    reviewMode = reviewMode,
                    settingsViewModel = settingsModel,
                    practiceViewModel = practiceModel
                )(this)
            }

        }
        // A Spacer with only bottom padding takes 56dp of height, leaving empty room at the end of
        // the scrolled content.
        Spacer(modifier = Modifier.padding(bottom = 56.dp))
    }
}
