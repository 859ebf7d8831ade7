package dashboard.views

import androidx.compose.runtime.MutableState

/**
 * Callback that inverts the shared visibility flag each time it runs.
 */
class ToggleFlagAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
