/*
 * Draws the filled refresh icon, labelled "refresh" for accessibility services such as screen
 * readers.
 */
package vocabulary.list.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object RefreshIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "refresh"
        )
    }
}
