/*
 * Callable that writes false into the given boolean state each time it runs.
 */
package testlist.ui

import androidx.compose.runtime.MutableState

class SetFalseAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
