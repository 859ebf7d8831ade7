/*
 * Draws a one-row legend for test results: three icon-and-label entries for correct, wrong and
 * missing answers, then the example marker and its word. The private MetaInfoEntry builds the
 * three icon entries, so they share icon size, spacing and text style. All labels use the small
 * label style in the background's content color.
 */
package testsummary.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R

/**
 * Legend for the result column of TestListSummaryInfoItemView: the same icons, tints and "ex"
 * label, each with its meaning.
 */
@Composable
fun TestSummaryMetaInfoView(
    modifier: Modifier = Modifier
) {
    // SpaceBetween spreads the four entries over the full width, pushing the first and last to the
    // edges.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MetaInfoEntry(Icons.Filled.Check, Color.Green, "Correct")
        MetaInfoEntry(Icons.Filled.Clear, Color.Red, "Wrong")
        // Color with integer channels takes values in 0..255 and defaults to full alpha.
        MetaInfoEntry(Icons.Filled.Warning, Color(255, 165, 0), "Missing")
        // The example marker is text rather than an icon, so it is laid out here instead of
        // through MetaInfoEntry.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.ex),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // The 4 dp start padding matches MetaInfoEntry's gap, so all four entries look alike.
            Text(
                text = stringResource(R.string.example),
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}

/**
 * One legend entry: a 16 dp tinted icon followed by its label.
 */
@Composable
private fun MetaInfoEntry(icon: ImageVector, tint: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null because the label beside it already states the meaning.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = tint)
        Text(
            text = label,
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onBackground,
        )
    }
}
