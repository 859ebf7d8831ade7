/*
 * Continues the attempt at index in non-review mode, reading the list only when invoked.
 */
package app.testinfo

import androidx.compose.runtime.State
import app.quiz.models.History

class ResumeHistoryAction(
    private val onSelect: (Boolean, String) -> Unit,
    private val index: Int,
    private val histories: State<List<History>>
) : () -> Unit by {
    onSelect(false, histories.value[index].id)
}
