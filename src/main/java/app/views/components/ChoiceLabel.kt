package app.views.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.quiz.models.Choice

/**
 * Content of a word button in [OrderWordView]: the choice's text.
 */
@Composable
fun ChoiceLabel(choice: Choice) {
    Text(text = choice.text ?: "")
}
