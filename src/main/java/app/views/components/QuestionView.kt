/*
 * Renders one quiz question as a column: a header with its label and point count, optional
 * markdown text, an optional image, then an answer widget chosen by the question's answer type.
 * The writing, ordering and gap widgets report edits through onWrite, tagged with the question's
 * type. Choice questions report through onSelected instead.
 */
package app.views.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.imageview.ImageView
import app.markdown.MarkdownView
import app.quiz.models.Choice
import app.quiz.models.Question
import app.quiz.models.AnswerType
import com.zaltalio.hsk.R

@Composable
fun QuestionView(
    question: Question,
    showWarning: Boolean,
    style: TextStyle = TextStyle.Default,
    onSelected: (Choice) -> Unit,
    onWrite: (AnswerType?, String) -> Unit,
) {
    // Binds the question's type into one callback, so the text-based widgets only need to pass the
    // new string.
    val write: (String) -> Unit = { s -> onWrite(question.type, s) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example questions get no label prefix; otherwise label "3" becomes "3. ", and the
        // template below then yields "3.  (" followed by the point text and ")".
        val label =
            if (!question.example) question.label + ". "
            else ""
        // Only counts above 1 use the plural resource, so 0 and 1 both take the singular one; the
        // count is passed as the format argument.
        val point =
            if (question.point > 1) {
                stringResource(R.string._points, question.point)
            } else {
                stringResource(R.string._point, question.point)
            }
        Text(
            color = MaterialTheme.colorScheme.onSurface,
            style = style,
            text = "$label ($point)",
        )
        // Null or blank text skips the markdown block, which is why the later !! cannot fail.
        if (!question.question.isNullOrBlank()) {
            MarkdownView(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                text = question.question!!,
                style = style,
            )
        }
        // The image is kept between 100 and 150dp on each side, whatever its source size.
        if (!question.image.isNullOrBlank()) {
            ImageView(
                modifier =
                    Modifier.widthIn(min = 100.dp, max = 150.dp)
                        .heightIn(min = 100.dp, max = 150.dp),
                url = question.image,
            )
        }
        // Any type not listed, including null, falls back to choices, the only branch that uses
        // onSelected and showWarning.
        when (question.type) {
            AnswerType.WRITING -> WritingView(question = question, style = style, onWritingChanged = write)
            AnswerType.ORDER_ACTIONS ->
                OrderActionView(question = question, onChanged = write)
            AnswerType.ORDER_WORDS -> OrderWordView(question = question, onChanged = write)
            AnswerType.FILL_IN_GAP -> FillInGapView(question = question, onWritingChanged = write)
            else -> ChoiceView(question = question, showWarning, style = style, onSelected = onSelected)
        }
    }
}
