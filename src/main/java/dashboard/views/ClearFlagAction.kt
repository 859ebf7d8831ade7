/*
 * Callback that sets the shared visibility flag to false on every call.
 */
package dashboard.views

import androidx.compose.runtime.MutableState

class ClearFlagAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
