/*
 * Draws one multiple-choice option as a row, with a tappable state icon on the left and a column
 * of label, markdown text and image on the right. Taps on the icon and on the markdown text both
 * call the same onClick with this choice, and the caller decides what a tap does. The icon's look
 * comes from three inputs: checked, whether choice.no as a string equals answer, and
 * choice.selected. Nothing here changes any state.
 */
package app.views.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.imageview.ImageView
import app.markdown.MarkdownView
import app.quiz.models.Choice

/**
 * One choice of a multiple-choice question: a radio icon, the choice's label, text and image.
 * Once [checked], the choice whose no equals [answer] shows green and a wrong pick shows red.
 */
@Composable
fun ChoiceItemView(
    choice: Choice,
    answer: String,
    checked: Boolean,
    style: TextStyle = TextStyle.Default,
    onClick: (Choice) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { onClick(choice) }) {
            // The comparison is on strings, so no 3 matches an answer of "3" but not " 3" or "03".
            val isAnswer = choice.no.toString() == answer
            // Branch order matters: once checked, the right choice is green whether or not it was
            // picked. For example, with answer "2" and choice 1 picked, choice 2 shows green,
            // choice 1 shows a red cross and the rest stay grey.
            when {
                checked && isAnswer ->
                    Icon(Icons.Default.RadioButtonChecked, contentDescription = null, tint = Color.Green)
                checked && choice.selected ->
                    Icon(Icons.Default.HighlightOff, contentDescription = null, tint = Color.Red)
                // Before checking, only the selection counts, so the icons do not reveal the right
                // answer.
                choice.selected ->
                    Icon(Icons.Default.RadioButtonChecked, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                else -> Icon(
                    Icons.Default.RadioButtonUnchecked,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
        }
        Column(modifier = Modifier.padding(vertical = 4.dp)) {
            // Copied into a local so the null check below smart-casts it to String for
            // MarkdownView.
            val text = choice.text
            // The row is built only when the label or the text has content, so no empty row takes
            // up space.
            if (!choice.label.isNullOrBlank() || !text.isNullOrBlank()) {
                Row(verticalAlignment = Alignment.Top) {
                    if (!choice.label.isNullOrBlank()) {
                        // For example, a label of A shows as "A. " in front of the text.
                        Text(text = "${choice.label}. ", color = MaterialTheme.colorScheme.onSurface, style = style)
                    }
                    if (!text.isNullOrBlank()) {
                        // The text view takes the taps on the text and keeps its first listener,
                        // so that listener calls through the latest click action.
                        val textClick = rememberUpdatedState { onClick(choice) }
                        MarkdownView(text = text, style = style, onClick = { textClick.value() })
                    }
                }
            }
            // Also copied into a local so that after the check it can be passed as a non-null url.
            val image = choice.image
            if (!image.isNullOrBlank()) {
                // Each side is kept between 100 and 150dp, so large images do not stretch the row.
                ImageView(
                    modifier = Modifier.widthIn(min = 100.dp, max = 150.dp)
                        .heightIn(min = 100.dp, max = 150.dp),
                    url = image
                )
            }
        }
    }
}
