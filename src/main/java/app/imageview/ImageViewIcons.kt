/*
 * Shared composable slot lambdas: one draws nothing, and one draws the default back-arrow icon
 * without a content description.
 */
package app.imageview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val emptyContent: @Composable () -> Unit = {}

val backArrowIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
}
