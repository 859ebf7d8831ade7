/*
 * Shows one question through QuestionView and turns the user's answers into a new practice
 * session. Both callbacks read the current question from the view model's session, build an
 * updated copy, and swap it in with replaceQuestion. They then store the new session on the view
 * model and publish it as LoadState.Ready. A tapped choice leaves exactly one choice selected,
 * while written text becomes the question's selected value. Review mode only sets the warning
 * flag, and the text size comes from the settings view model.
 */
package app.testpractice

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.quiz.models.Question
import app.views.components.QuestionView
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel
import model.LoadState

class FrameContentBox(
    private val question: Question,
    private val reviewMode: Boolean,
    private val settingsViewModel: TestSettingViewModel,
    private val practiceViewModel: TestPracticeViewModel
) {
    /**
     * Because invoke is an operator, an instance can be called like a function inside a Box, as
     * FrameContentBox(...)(this).
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Both callbacks edit the session's current question, not the question passed to this
        // class, so the two should refer to the same question.
        QuestionView(
            question = question,
            showWarning = reviewMode,
            style = TextStyle(fontSize = settingsViewModel.currentTextSize),
            onSelected = { choice ->
                if (choice == null) return@QuestionView
                val currentQ = practiceViewModel.session.getCurrentQuestion() ?: return@QuestionView

                val updatedChoices = currentQ.choices?.map {
                    // Single selection: only the tapped choice stays selected, and the question's
                    // selection becomes that choice's number.
                    it.copy(selected = it.no == choice.no)
                }

                val updatedQuestion = currentQ.copy(
                    choices = updatedChoices,
                    selected = choice.no.toString()
                )

                val newQuestions = practiceViewModel.session.replaceQuestion(updatedQuestion)
                val newSession = practiceViewModel.session.copy(questions = newQuestions)
                practiceViewModel.session = newSession

                practiceViewModel.uiState.value = LoadState.Ready(data = newSession)
            },
            onWrite = { _, text ->
                val currentQ = practiceViewModel.session.getCurrentQuestion() ?: return@QuestionView

                val updatedQuestion =
                    practiceViewModel.session.questions.find { it.no == currentQ.no }?.copy(
                        selected = text
                    )

                updatedQuestion?.let {
                    // A typed answer is stored as the selection of the question matched by number.
                    // With no match, the session is left unchanged.
                    val newQuestions = practiceViewModel.session.replaceQuestion(it)
                    val newSession = practiceViewModel.session.copy(questions = newQuestions)
                    // The session field is set before the state is published, so the next callback
                    // builds on this copy and not on the older one.
                    practiceViewModel.session = newSession

                    practiceViewModel.uiState.value = LoadState.Ready(data = newSession)
                }
            }
        )
    }
}
