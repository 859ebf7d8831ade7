/*
 * Draws a row holding a small icon followed by body-medium text, centred vertically.
 */
package schedule.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun ScheduleItemRow(modifier: Modifier = Modifier, icon: ImageVector, text: String) {
	// The caller's modifier is applied before the 2dp top padding.
	Row(modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
		// Padding precedes size, so the icon stays 16dp with an 8dp gap after it; the null
		// description marks it decorative.
		Icon(icon, null, Modifier.padding(end = 8.dp).size(16.dp))
		Text(text, style = MaterialTheme.typography.bodyMedium)
	}
}
