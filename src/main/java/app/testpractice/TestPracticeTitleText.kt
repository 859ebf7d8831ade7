/*
 * Shows a record's title as one bold, centred, full-width line in the titleMedium style, cut off
 * with an ellipsis when it is too long. A null record shows empty text. The record is fixed when
 * the object is built and is drawn by calling the instance as a composable.
 */
package app.testpractice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.quiz.models.Record

class TestPracticeTitleText(
    private val result: Record?,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = result?.title ?: "",
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
