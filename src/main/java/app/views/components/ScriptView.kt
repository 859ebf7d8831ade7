/*
 * Shows a full-width card whose header row holds a document icon, a title and an arrow button, and
 * which reveals the script's text as markdown below the header. A single remembered boolean state
 * drives the card. The row click and the arrow button both run the same toggle lambda. The body's
 * font size is read from testSettingViewModel.currentTextSize.
 */
package app.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.markdown.MarkdownView
import app.quiz.models.Script
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel

@Composable
fun ScriptView(
    modifier: Modifier = Modifier,
    script: Script,
    testSettingViewModel: TestSettingViewModel
) {
    // Starts false, so the script body stays hidden until the first toggle; the shared state object
    // is handed to the arrow icon as well.
    val expanded = remember {
        mutableStateOf(false)
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
    ) {

        // Keyed on the remembered state object, so one lambda instance survives recompositions.
        // The whole row and the arrow button both flip the same value through it.
        val toggle = remember(expanded) { {
            expanded.value = !expanded.value
        } }

        // fillMaxWidth comes before size, so its fixed width constraint wins and size only sets
        // the height. That makes the header 42dp tall and full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .size(42.dp)
                .clickable(onClick = toggle),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null contentDescription because the title text beside it already
            // labels the row.
            Icon(
                imageVector = Icons.Default.Description,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp),
                tint = MaterialTheme.colorScheme.onBackground,

                )

            // weight(1f) takes all width left over after the icon and the button, which pushes the
            // arrow to the end.
            Text(
                text = stringResource(id = R.string.listening_script),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )

            IconButton(
                onClick = toggle
            ) {
                // The icon receives the state object rather than its value, so it reads the
                // current expanded flag itself.
                ExpandArrowIcon(state = expanded)
            }
        }

        // The script body is shown below the header row while the state is true
        if (expanded.value) {
            // The 42dp top padding equals the header height. The body therefore starts below the
            // row instead of drawing over it.
            Box(
                modifier = Modifier.padding(top = 42.dp),
                contentAlignment = Alignment.Center
            ) {
                // The font size is taken from the view model each time this recomposes.
                MarkdownView(
                    text = script.text,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        fontSize = testSettingViewModel.currentTextSize
                    )
                )
            }
        }


    }
}
