/*
 * Clears the shared visibility flag, which hides the dialog it controls.
 */
package app.report.ui

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(private val visible: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        visible.value = false
    }
}
