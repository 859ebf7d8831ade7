/*
 * Shared composable lambdas that draw the back, refresh and filter Material icons, each with a
 * fixed content description, so they can be passed directly as button content.
 */
package testlist.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Passed as the IconButton content in BackButtonContent.
 */
val ArrowBackIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "back")
}

val RefreshIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = "refresh")
}

val FilterIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.FilterList, contentDescription = "filter")
}
