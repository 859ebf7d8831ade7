/*
 * Renders one quiz question as a single-line text field and, once the question is checked, marks
 * it with a green check or red cross and shows the stored answer as Markdown. The composable keeps
 * no state of its own. The field displays question.selected and passes every edit to
 * onWritingChanged, so the caller must write the text back into the question before it appears.
 * The checked flag locks the field and controls both the icon and the answer row.
 */
package app.views.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.markdown.MarkdownView
import app.quiz.models.AnswerType
import app.quiz.models.Question
import java.util.regex.Pattern

/**
 * Example questions skip the input field but can still show the answer row once checked.
 */
@Composable
fun WritingView(
    question: Question,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onWritingChanged: (String) -> Unit,
) {

    // This is nullable because the composition may have no software keyboard controller, and then
    // the Done action does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current


    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Hide for example questions.
        if (!question.example) {
            // A null selection shows as empty text, and the field becomes read-only after checking
            // so the graded input cannot change under its icon.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = question.selected ?: "",
                onValueChange = onWritingChanged,
                enabled = !question.isChecked,
                label = { Text("Your answer") },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }),
                singleLine = true,
                suffix = {
                    // Show red or green icon to indicate the answer is correct.
                    if (question.isChecked) {
                        // The result is recomputed each time the suffix recomposes and is never
                        // stored on the question.
                        var correct = false

                        // For WRITING, an answer of "a b" and an input of " ab " both reduce to
                        // "ab" and match, but case is not folded, so "AB" would count as wrong.
                        when (question.type) {
                            // Writing compares answer and input with all whitespace removed.
                            AnswerType.WRITING -> correct =
                                Pattern.compile("\\s").matcher(question.answer).replaceAll("")
                                    .equals(
                                        Pattern.compile("\\s")
                                            .matcher(question.selected ?: "").replaceAll("")
                                    )
                            // Other types look the answer up among the choices.
                            else -> {
                                // Correct when any choice no, as text, equals the stored
                                // answer; null choices counts as wrong.
                                correct =
                                    question.choices?.firstOrNull { choice -> choice.no.toString() == question.answer } != null
                            }
                        }

                        // The icon carries a content description as well as its colour, so screen
                        // readers announce the result.
                        if (correct) {
                            Icon(
                                Icons.Default.Check,
                                contentDescription = "correct",
                                tint = Color.Green
                            )
                        } else {
                            Icon(
                                Icons.Default.Clear,
                                contentDescription = "wrong",
                                tint = Color.Red
                            )
                        }

                    }
                }
            )

        }

        // Display the answer if it is set and the question is checked.
        if (!question.answer.isNullOrBlank() and question.isChecked) {
            // The row appears only when the answer has non-whitespace text. The non-short-circuit
            // `and` evaluates both sides, which is harmless here because both are plain property
            // reads.
            Row(
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("Answer:", fontWeight = FontWeight.Bold)
                // The answer goes through MarkdownView with the caller's style, so any formatting
                // in the stored answer is rendered rather than shown as raw text.
                MarkdownView(question.answer, style = style)
            }
        }

    }
}
