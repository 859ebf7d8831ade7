package app.testinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Preview
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import testsummary.views.TestListSummaryInfoHeaderView

/**
 * Top-level values, so every caller shares one lambda instance across recompositions.
 */
val summaryIcon = @Composable {
    // Content descriptions are what screen readers announce, since these icons carry no text.
    Icon(
        imageVector = Icons.Filled.Fullscreen,
        contentDescription = "summary"
    )
}
val previewIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Preview,
        contentDescription = "preview"
    )
}
val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = "close"
    )
}

// Sticky header content of the test info list.
val summaryHeader: @Composable LazyItemScope.() -> Unit = {
    TestListSummaryInfoHeaderView(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 8.dp, vertical = 0.dp)
    )
}
