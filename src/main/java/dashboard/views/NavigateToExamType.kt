/*
 * Returns a click handler that maps a level to a test type and navigates to its exam route.
 * Nothing happens when no type matches.
 */
package dashboard.views

import androidx.navigation.NavController
import app.quiz.models.TestType

/**
 * For example, level 1 looks up "1".
 */
fun NavigateToExamType(level: Int, navController: NavController): () -> Unit = {
    TestType.fromLevel(level.toString())?.value?.let { examType ->
        navController.navigate(
            route = "exam/tests/types/{type}".replace(
                oldValue = "{type}",
                newValue = examType
            )
        )
    }
}
