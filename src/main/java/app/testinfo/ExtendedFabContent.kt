/*
 * Start button for the test screen. Its click runs a NotifySelectAction, remembered per test and
 * onSelect pair so recomposition keeps the same handler.
 */
package app.testinfo

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.quiz.models.Test

@Composable
fun ExtendedFabContent(
    test: State<Test?>,
    onSelect: (Boolean, String?) -> Unit
) {
    ExtendedFloatingActionButton(
        text = fabText,
        icon = fabIcon,
        onClick = remember(test, onSelect) { NotifySelectAction(test, onSelect) }
    )
}
