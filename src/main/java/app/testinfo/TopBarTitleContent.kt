/*
 * Single-line title that shows the test's title, stays empty while the test is null, and
 * ellipsizes anything longer than one line.
 */
package app.testinfo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import app.quiz.models.Test

@Composable
fun TopBarTitleContent(test: State<Test?>) {
    val title = test.value?.title ?: ""

    Text(
        text = title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
