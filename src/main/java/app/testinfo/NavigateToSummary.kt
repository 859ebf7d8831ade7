/*
 * When invoked, fills the test id and the history's id into the summary route template and
 * navigates there, so "a" and "h" give "exam/tests/a/summary/h".
 */
package app.testinfo

import androidx.navigation.NavController
import app.quiz.models.History

class NavigateToSummary(
    val controller: NavController,
    val id: String,
    val history: History
) : () -> Unit {
    override fun invoke() {
        return controller.navigate(
            "exam/tests/{id}/summary/{historyId}"
                .replace("{id}", id)
                .replace("{historyId}", history.id)
        )
    }
}
