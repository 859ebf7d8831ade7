/*
 * Renders a button that only hides a dialog by setting the shared visibility flag to false.
 */
package app.report.ui

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CancelButtonContent(private val visible: MutableState<Boolean>) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        // The click lambda is remembered per flag object, so recomposition reuses the same lambda.
        Button(
            onClick = remember(visible) {
                {
                    visible.value = false
                }
            },
            content = ExitDialogButtons.cancelLabel
        )
    }
}
