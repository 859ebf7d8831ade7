/*
 * Starts a non-review session with the loaded test's id, and does nothing while test is null.
 */
package app.testinfo

import androidx.compose.runtime.State
import app.quiz.models.Test

class NotifySelectAction(
    private val test: State<Test?>,
    private val onSelect: (Boolean, String?) -> Unit
) : () -> Unit by {
    test.value?.id?.let { onSelect(false, it) }
}
