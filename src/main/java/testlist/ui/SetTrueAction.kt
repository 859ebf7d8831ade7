/*
 * Callable that writes true into the given boolean state each time it runs.
 */
package testlist.ui

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
