/*
 * Works like BooleanToggler: each call negates the wrapped MutableState<Boolean> value.
 */
package app.views.components

import androidx.compose.runtime.MutableState

class BooleanTogglerAlt(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
