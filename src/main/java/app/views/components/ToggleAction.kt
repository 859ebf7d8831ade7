/*
 * Each invocation reads state.finishedAt afresh, running ifNull while it is null and ifNotNull
 * otherwise.
 */
package app.views.components

import app.quiz.models.History

class ToggleAction(
    val state: History,
    private val ifNull: () -> Unit,
    private val ifNotNull: () -> Unit
) : () -> Unit {
    override fun invoke() {
        when (state.finishedAt) {
            null -> ifNull()
            else -> ifNotNull()
        }
    }
}
