/*
 * Calls onConfirm with true and the history id read from the state at call time, or null when it
 * holds none.
 */
package app.testinfo

import androidx.compose.runtime.State
import app.quiz.models.History

class ConfirmAction(
    val testInfoState: State<History?>,
    val onConfirm: (Boolean, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        return onConfirm(true, testInfoState.value?.id)
    }
}
