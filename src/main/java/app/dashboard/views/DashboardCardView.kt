/*
 * Draws a full-width tappable card that shows a title beside a primary-colored stripe on its left
 * edge. The caller's modifier is applied first, followed by width fill, shape clipping and the
 * click handler. Inside, a row sized to its minimum intrinsic height lets the stripe match the
 * title's height.
 */
package app.dashboard.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun DashboardCardView(
    modifier: Modifier = Modifier,
    title: String,
    onPressed: () -> Unit
) {
    // Clipping comes before clickable, so the press ripple stays inside the medium shape. Each tap
    // anywhere on the card calls onPressed.
    Card(modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium).clickable { onPressed() }) {
        // The row is as tall as its tallest child, the title, so the stripe matches its height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Empty text used as a colored accent stripe on the card's left edge
            Text(
                text = "",
                modifier =
                    Modifier
                        .width(16.dp)
                        .fillMaxHeight()
                        .background(MaterialTheme.colorScheme.primary),
                color = MaterialTheme.colorScheme.onPrimary,
            )
            // The 16 dp vertical padding sets the row's height, and so the stripe's height. Center
            // alignment only affects how wrapped lines sit within the title's own width.
            Text(title, Modifier.padding(vertical = 16.dp), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        }
    }
}
