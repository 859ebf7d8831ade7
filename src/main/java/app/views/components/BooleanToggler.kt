/*
 * Flips a boolean Compose state each time it is invoked as a function.
 */
package app.views.components

import androidx.compose.runtime.MutableState

class BooleanToggler(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
