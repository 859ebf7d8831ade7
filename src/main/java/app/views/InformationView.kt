/*
 * Draws a centered message block: a tinted image above a title and a smaller description, stacked
 * in one column.
 */
package app.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun InformationView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    image: Painter
) {
    // The caller's modifier goes only on the column; Arrangement.Center moves the children
    // vertically only when that modifier gives the column more height than they need.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image has no description, so it is treated as decorative. Its width of 120dp
        // includes 8dp of padding on each side, which leaves 104dp of content. The image is scaled
        // to fill that width, drawn at 70% opacity, and tinted with the theme's primary color.
        Image(
            painter = image, contentDescription = null,
            modifier = Modifier
                .width(120.dp)
                .padding(8.dp),
            contentScale = ContentScale.FillWidth,
            alpha = 0.7f,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = description,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
