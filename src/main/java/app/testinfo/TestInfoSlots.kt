/*
 * Shared composable slots for the test info screen: the summary, preview, close and back icons,
 * the sticky header of the question list, the start button's label and icon, and two empty list
 * headers. Each is a top-level value, so it is built once and every caller gets the same lambda.
 */
package app.testinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Preview
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R
import testsummary.views.TestListSummaryInfoHeaderView

/**
 * The content descriptions in these icons are fixed English literals, not string resources, so
 * they stay the same in every locale.
 */
val summaryIcon = @Composable {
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

// Sticky header content of the sheet's question list.
val summaryHeader: @Composable LazyItemScope.() -> Unit = {
    TestListSummaryInfoHeaderView(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 8.dp, vertical = 0.dp)
    )
}

val backIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "back"
    )
}

// Start button content.
val fabText = @Composable {
    Text(text = "Start Exam")
}
/**
 * A null content description marks this launcher artwork as decorative, so accessibility services
 * skip it and rely on the text.
 */
val fabIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_launcher_foreground),
        contentDescription = null
    )
}

// First rows of the history list (TestInfoListBuilder); both draw nothing.
val testInfoHeader: @Composable LazyItemScope.() -> Unit = {}
/**
 * These rows are still items in the lazy list; they just have no content to draw.
 */
val historyListHeader: @Composable LazyItemScope.() -> Unit = {}
