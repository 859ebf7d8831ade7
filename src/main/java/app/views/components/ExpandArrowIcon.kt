/*
 * Draws a small 16dp arrow that points up while the given state is true and down while it is
 * false. Reading state.value during composition makes the icon recompose whenever that value
 * changes.
 */
package app.views.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ExpandArrowIcon(state: MutableState<Boolean>) {
    Icon(
        modifier = Modifier.size(16.dp),
        imageVector =
            if (state.value) Icons.Default.KeyboardArrowUp
            else Icons.Default.KeyboardArrowDown,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onBackground,
    )
}
