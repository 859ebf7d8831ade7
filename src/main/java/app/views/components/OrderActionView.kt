/*
 * Renders an ordering question as a box showing the current selection, a hint, and one button per
 * labelled choice. Tapping a button appends its label to the selection string, or removes it if
 * the label is already there, and passes the new string to onChanged. The composable keeps no
 * state of its own, so the caller must send the updated selection back through question. Once the
 * question is checked, the box shows a check or a cross, and after a wrong result the correct
 * answer appears below it.
 */
package app.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.quiz.models.AnswerType
import app.quiz.models.Question
import com.zaltalio.hsk.R

@Composable
fun OrderActionView(
  modifier: Modifier = Modifier,
  question: Question,
  onChanged: (String) -> Unit,
) {
  // These are read once per composition. Selection and answer are compared as whole strings, so
  // order matters: "BAC" counts as correct only if answer is exactly "BAC".
  val selected = question.selected
  val answer = question.answer
  val checked = question.isChecked
  Column(
    modifier = modifier.padding(top = 8.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .clip(MaterialTheme.shapes.medium)
        .background(MaterialTheme.colorScheme.secondaryContainer)
        .padding(8.dp)
    ) {
      Row(
        modifier = Modifier.height(48.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // A null selection is shown as empty text. The weight lets the text fill the row's width
        // left over beside the result icon.
        Text(
          modifier = Modifier.weight(1f),
          text = selected ?: "",
          color = MaterialTheme.colorScheme.onSecondaryContainer,
          fontWeight = FontWeight.Bold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 10,
          style = MaterialTheme.typography.bodyLarge
        )
        // Nothing is shown until the question is checked; after that, a green check appears on an
        // exact string match and a red cross otherwise.
        if (checked) {
          if (selected == answer) Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = Color.Green,
          )
          else Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            tint = Color.Red,
          )
        }
      }
    }
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top
    ) {
      // The correct-answer row appears only after a check has failed.
      if (checked && selected != answer) {
        // This local copy lets the conversation remapping below change only the displayed text,
        // while question.answer stays untouched.
        var value = answer
        Row(
          modifier = Modifier.padding(vertical = 4.dp),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "Answer: ",
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 10,
            style = MaterialTheme.typography.bodyLarge,
          )
          // For conversation answers, each digit 1 to 5 is rewritten as the letter in this map,
          // e.g. "14" is shown as "AD".
          if (question.type == AnswerType.Conversation) {
            mapOf(
              1 to "A",
              2 to "B",
              3 to "C",
              4 to "D",
              5 to "E"
            ).forEach { (key, v) ->
              value = value.replace(key.toString(), v, ignoreCase = true)
            }
          }
          Text(
            modifier = Modifier.weight(1f),
            text = value,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 10,
            style = MaterialTheme.typography.bodyLarge
          )
          Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = Color.Green,
          )
        }
      }
      Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.note_tap_the_button_below_to_fill_the_box_above_double_tap_to_remove_the_order),
        style = MaterialTheme.typography.labelMedium
      )
      // No buttons are drawn when choices is null, and a choice with a null label is skipped.
      question.choices?.forEach { option ->
        option.label?.also { value ->
          var container = selected ?: ""
          // This is the label's position in the current selection; -1 means it is not chosen yet.
          // The value sets both the button colours (primary when unchosen, secondary when chosen)
          // and what a tap does.
          val index = container.indexOf(value)
          Button(
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
              containerColor = if (index == -1) {
                MaterialTheme.colorScheme.primary
              } else {
                MaterialTheme.colorScheme.secondary
              },
              contentColor = if (index == -1) {
                MaterialTheme.colorScheme.onPrimary
              } else {
                MaterialTheme.colorScheme.onSecondary
              }
            ),
            onClick = {
              if (
                !question.example
                && !question.isChecked
              ) {
                // An unchosen label is appended at the end, so the order of taps forms the
                // sequence; for example, tapping C then A gives "CA".
                if (index == -1) {
                  container += value
                } else {
                  // Falls back to an empty selection if removal fails
                  var temp = ""
                  try {
                    // This removes every occurrence of the character found at index. With
                    // selection "ACB" and label "C", index is 1 and the result is "AB".
                    temp = container.replace(container[index].toString(), "")
                  } catch (e: Exception) {
                    e.printStackTrace()
                  }
                  container = temp
                }
                // The new string is only reported here; the button colours and indices change only
                // after the caller recomposes with an updated question.
                onChanged(container)
              }
            }
          ) {
            // The label is followed by a dot and then the choice text, for example "A. " and then
            // option.text.
            Text(text = "$value. ")
            Text(modifier = Modifier.weight(1f), text = option.text.toString())
          }
        }
      }
    }
  }
}
