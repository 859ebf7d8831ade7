/*
 * Shows a centered "Next in …" banner with onPrimary text on the theme's inversePrimary
 * background; the caller sets the seconds value and the size through modifier.
 */
package app.vocabulary.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun showCountdown(modifier: Modifier = Modifier, seconds: Int) {
   Box(modifier = modifier
      .background(MaterialTheme.colorScheme.inversePrimary)
      .padding(16.dp), contentAlignment = Alignment.Center) {
      // The plural is used only above one, so 1 gives "second" while 0 or 5 give "seconds"; a
      // trailing space follows the word.
      Text(
         text = "Next in $seconds ${if (seconds > 1) "seconds" else "second"} ",
         color = MaterialTheme.colorScheme.onPrimary,
         style = MaterialTheme.typography.labelLarge,
         textAlign = TextAlign.Center
      )
   }
}
