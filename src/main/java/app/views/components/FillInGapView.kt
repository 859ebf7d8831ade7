/*
 * Shows one fill-in-the-gap question in two modes, picked by question.isChecked. Before checking,
 * a single-line text field passes every edit to onWritingChanged. After checking, it shows the
 * written answer with a green or red verdict icon, then the expected answer. The view holds no
 * state of its own: what it shows comes only from the Question, so the caller must write each edit
 * back into question.selected.
 */
package app.views.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.quiz.models.Question
import com.zaltalio.hsk.R

/**
 * The opt-in is needed because this composable reads LocalSoftwareKeyboardController.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FillInGapView(
  modifier: Modifier = Modifier,
  question: Question,
  onWritingChanged: (String) -> Unit,
) {
  // This can be null where no software keyboard is available, so it is only used through a safe
  // call.
  val keyboardController = LocalSoftwareKeyboardController.current
  Column(modifier = modifier.fillMaxWidth()) {
    // Once the question is checked the text field is no longer composed, so the answer can't be
    // edited from this view.
    if (!question.isChecked) {
      // This is a controlled field. If the caller doesn't store the new string in
      // question.selected, the field keeps showing the old text.
      TextField(
        value = question.selected ?: "",
        onValueChange = { onWritingChanged(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = stringResource(R.string.your_answer)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
      )
    } else {
      // Skipped questions (checked with nothing written, as unanswered ones in review) get no verdict
      // icon or written answer, only the expected answer below.
      if (!question.selected.isNullOrBlank()) {
        Column(modifier = Modifier.padding(bottom = 8.dp)) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
              text = stringResource(R.string.your_answer),
              modifier = Modifier.padding(end = 16.dp),
              style = MaterialTheme.typography.titleMedium,
            )
            // Whitespace is ignored when comparing the written answer with the expected one
            val expected = Regex("\\s").replace(question.answer, "")
            // A null selection compares as empty, so "ni hao" matches "nihao", but the comparison
            // stays case-sensitive.
            val written = Regex("\\s").replace(question.selected ?: "", "")
            // For example, answer "wǒ ài nǐ" and written "wǒàinǐ" both reduce to "wǒàinǐ", so the
            // green icon is shown.
            if (expected == written) {
              Icon(
                imageVector = Icons.Default.RadioButtonChecked,
                contentDescription = null,
                tint = Color.Green,
              )
            } else {
              // Both icons have a null contentDescription, so the verdict is shown only by the
              // icon and its colour.
              Icon(
                imageVector = Icons.Default.HighlightOff,
                contentDescription = null,
                tint = Color.Red,
              )
            }
          }
          // The written answer is shown as typed, spaces included. Whitespace is stripped only for
          // the comparison above.
          Text(
            text = question.selected ?: "",
            style = MaterialTheme.typography.bodyMedium,
          )
        }
      }
      // This block appears for every checked question, whether or not anything was written.
      Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(
          text = stringResource(R.string.answer_co),
          modifier = Modifier.padding(end = 8.dp),
          style = MaterialTheme.typography.titleMedium,
        )
        // The expected answer is shown unchanged, with its original spacing.
        Text(
          text = question.answer,
          style = MaterialTheme.typography.bodyMedium,
        )
      }
    }
  }
}
