/*
 * Draws a card that invites the user to learn new vocabulary. A bold title, a prompt and a play
 * button are stacked on the left, with a large tilted font icon on the right. The play button is
 * the only interactive part, and it calls the caller's onPress. The Card itself is given no click
 * handler. All text and icon colours come from the theme, so the card follows the current colour
 * scheme.
 */
package app.vocabulary.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R

@Composable
fun VocabularyCardView(modifier: Modifier = Modifier, onPress: () -> Unit) {
    // The caller's modifier comes first, and full width and the theme background are then added to
    // it.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the text column all the width left after the icon, which takes 56
            // dp plus 16 dp of padding on each side, 88 dp in all. Long text then wraps instead of
            // pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    modifier = Modifier.padding(
                        vertical = 8.dp,
                        horizontal = 16.dp
                    ),
                    color = MaterialTheme.colorScheme.onBackground,
                    text = stringResource(R.string.vocabulary),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    modifier = Modifier.padding(vertical = 4.dp, horizontal = 16.dp),
                    text = stringResource(R.string.start_learn_new_vocabulary_everyday),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Its 16 dp horizontal padding matches the two texts above, so the button lines up
                // with their left edge.
                Button(
                    onClick = { onPress.invoke() },
                    modifier = Modifier.padding(vertical = 4.dp, horizontal = 16.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = null
                    )
                }
            }
            // The rotation is applied after sizing, so the icon turns about the centre of its 56
            // dp box and the space it takes in the row does not change.
            Icon(
                modifier = Modifier
                    .padding(16.dp)
                    .size(56.dp)
                    .rotate(45f),
                imageVector = Icons.Default.FontDownload,
                contentDescription = null,
            )
        }
    }
}
