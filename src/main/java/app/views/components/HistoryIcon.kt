/*
 * Draws a 48-dp icon showing whether a History has finished: Restore while finishedAt is null,
 * Done once it is set. The class implements a composable function type, so an instance can be
 * passed and invoked wherever a composable lambda is expected.
 */
package app.views.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quiz.models.History

class HistoryIcon(
    private val state: History
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = when (state.finishedAt) {
                null -> Icons.Default.Restore
                else -> Icons.Default.Done
            },
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
