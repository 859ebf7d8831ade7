package dashboard.views

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label of one level in the word-quiz level menu, e.g. "HSK 3".
 */
@Composable
fun LevelMenuItemContent(level: Int) {
    Text(text = "HSK $level")
}
