/*
 * Draws one answer option of a multiple-choice quiz as a full-width row with a status icon and the
 * option's meaning text. The caller passes the question as quiz and the option as choice. Both the
 * row and the icon report a tap through onSelected, and the selected flags read here come from the
 * caller.
 */
package app.vocabulary.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.wordlist.model.Quiz

@Composable
fun showChoice(quiz: Quiz, choice: Quiz, onSelected: (Quiz) -> Unit) {
   // Each row's selected state follows its own choice, so only the picked row reads as selected.
   Row(modifier = Modifier.fillMaxWidth()
      .selectable(selected = choice.selected, onClick = {
         if (!quiz.selected) {
            // Taps are ignored once quiz.selected is true, so an answered question cannot be
            // picked again; the icon button keeps the same guard.
            onSelected(choice)
         }
      }).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
      IconButton(onClick = {
         if (!quiz.selected) {
            onSelected(choice)
         }
      }) {
         // A selected choice shows whether it matches the quiz answer
         when {
            // A correct pick needs the choice selected and its id equal to quiz.answer; for
            // example, id 3 with answer 3 shows a green checked radio.
            choice.selected && choice.id == quiz.answer -> {
               Icon(Icons.Default.RadioButtonChecked, contentDescription = null, tint = Color.Green)
            }

            // A wrong pick shows a red crossed circle, and unselected choices fall through to the
            // unchecked radio dimmed to 60% alpha.
            choice.selected && choice.id != quiz.answer -> {
               Icon(Icons.Default.HighlightOff, contentDescription = null, tint = Color.Red)
            }

            else -> Icon(
               Icons.Default.RadioButtonUnchecked,
               contentDescription = null,
               tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
         }
      }
      Text(text = choice.meaning, modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp), style = MaterialTheme.typography.bodySmall)
   }
}
