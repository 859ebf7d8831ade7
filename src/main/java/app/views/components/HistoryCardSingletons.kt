/*
 * Holds a composable lambda that draws a 36 dp delete icon tinted with the theme's onBackground
 * colour. It is defined once at top level, so every caller shares the same instance.
 */
package app.views.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val deleteIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        "delete",
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.onBackground
    )
}
