/*
 * Wraps caller content either in a plain Box or, when bordered, in a Card with a one-dp
 * primary-colored border and an optional title strip above the content. Both branches run content
 * in a BoxScope, so callers can use Box alignment either way.
 */
package app.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FrameContainerView(
    modifier: Modifier = Modifier,
    title: String? = null,
    bordered: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // The title is only shown in the bordered branch; without a border it is ignored.
    when {
        bordered -> Card(
            modifier = modifier,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // Null, empty or whitespace-only titles skip the strip entirely.
                if (!title.isNullOrBlank()) {
                    Box(Modifier.background(MaterialTheme.colorScheme.inversePrimary)) {
                        Text(title, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), Color.White)
                    }
                }
                // fillMaxSize lets the content box take the card's remaining space below the
                // title.
                Box(Modifier.fillMaxSize()) {
                    content()
                }
            }
        }

        else -> Box(modifier) {
            content()
        }
    }
}
