/*
 * Shows a quiz question as a centred heading with one tappable row per choice, and reports the
 * tapped choice's id through onSelected only while quiz.selected is false. Once an answer is
 * recorded, later taps do nothing. Icons and the locked state come only from the Quiz passed in,
 * so the caller must supply an updated quiz before the icons change.
 */
package app.solreren

import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.wordlist.model.Quiz

@Composable
fun SolreRenContent(
  modifier: Modifier = Modifier,
  quiz: Quiz,
  onSelected: (String) -> Unit,
) {
  Column(modifier = modifier) {
    Text(
      text = quiz.question,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.headlineLarge,
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
    )
    quiz.choices.forEach { choice ->
      Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
          .fillMaxWidth()
          .selectable(selected = quiz.selected, onClick = {
            if (!quiz.selected) onSelected(choice.id)
          })
          .padding(horizontal = 8.dp)
      ) {
        // Repeats the row's guard so tapping the icon behaves like tapping anywhere else on the
        // row.
        IconButton(onClick = {
          if (!quiz.selected) onSelected(choice.id)
        }) {
          // Example: with answer "b" and choice "a" picked, row a shows a red cross and row b
          // stays grey, so an unpicked correct answer is never highlighted.
          if (choice.selected && choice.id == quiz.answer) {
            Icon(
              imageVector = Icons.Default.RadioButtonChecked,
              tint = Color.Green,
              contentDescription = null
            )
          } else if (choice.selected && choice.id != quiz.answer) {
            Icon(
              imageVector = Icons.Default.HighlightOff,
              tint = Color.Red,
              contentDescription = null
            )
          } else {
            Icon(
              imageVector = Icons.Default.RadioButtonUnchecked,
              tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
              contentDescription = null
            )
          }
        }
        // The row is top-aligned, so a meaning that wraps to a second line grows downward while
        // the icon stays at the top.
        Text(
          text = choice.meaning,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          modifier = Modifier.padding(top = 12.dp)
        )
      }
    }
  }
}
