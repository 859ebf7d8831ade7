/*
 * Shows a horizontal row of 12 dp circular dots, one per page. The dot at selectedIndex is
 * primary-colored and the rest light gray. Tapping a dot passes its index to onPress, and the
 * caller must supply the new selectedIndex.
 */
package app.dashboard.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PagerIndicator(modifier: Modifier = Modifier, count: Int, selectedIndex: Int, onPress: (Int) -> Unit) {
    LazyRow(modifier.padding(vertical = 6.dp).wrapContentWidth().wrapContentHeight()) {
        // A count of 0 draws nothing, and a selectedIndex outside 0 until count highlights no dot.
        items(count) { index ->
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(if (index != selectedIndex) Color.LightGray else MaterialTheme.colorScheme.primary)
                    .clickable { onPress(index) }
            )
            // Every dot but the last gets a 4 dp gap after it, so a count of 3 gives gaps after
            // indexes 0 and 1.
            if (index != count - 1) Spacer(Modifier.padding(horizontal = 2.dp))
        }
    }
}
