/*
 * Draws one category row: a 16 dp icon beside the item's text, or the single label "All" when the
 * item is null.
 */
package testlist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.quiz.models.TestItem

@Composable
fun ItemRow(item: TestItem?) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null branch returns from the Row lambda early, so no icon is drawn and
        // painterResource is never called with a missing item.
        if (item == null) {
            Text("All", modifier = Modifier.weight(1f))
            return@Row
        }
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = item.toString(),
            modifier = Modifier.size(16.dp)
        )
        // weight(1f) lets the text take the width left after the icon and spacing.
        Text(item.toString(), modifier = Modifier.weight(1f))
    }
}
