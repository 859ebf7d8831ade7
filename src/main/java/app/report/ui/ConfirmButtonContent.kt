/*
 * Renders a dialog button that first hides the dialog through the shared visibility flag, then
 * runs the caller's confirm action.
 */
package app.report.ui

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ConfirmButtonContent(
    private val visible: MutableState<Boolean>,
    private val onConfirm: () -> Unit
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        // Keying on onConfirm as well rebuilds the lambda when the action changes, instead of
        // keeping a stale one.
        Button(
            onClick = remember(visible, onConfirm) {
                {
                    visible.value = false

                    onConfirm()
                }
            },
            content = ExitDialogButtons.confirmLabel
        )
    }
}
