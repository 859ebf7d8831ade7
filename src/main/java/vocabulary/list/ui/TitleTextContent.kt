/*
 * Renders the screen title on one line, ending with an ellipsis when it overflows.
 */
package vocabulary.list.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zaltalio.hsk.R

class TitleTextContent(private val title: String?) {
    @Composable
    operator fun invoke() {
        // A null or empty title falls back to the R.string.vocabulary string resource.
        Text(
            text = if (title.isNullOrEmpty()) stringResource(R.string.vocabulary) else title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
