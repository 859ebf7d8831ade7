package dashboard.views

import androidx.navigation.NavController
import app.quiz.models.TestType

/**
 * Returns a click handler that does nothing when fromLevel finds no match.
 */
fun NavigateToExamType(index: Int, navController: NavController): () -> Unit = {
    TestType.fromLevel(index.toString())?.type?.let { examType ->
        navController.navigate(
            route = "exam/tests/types/{type}".replace(
                oldValue = "{type}",
                newValue = examType
            )
        )
    }
}

/**
 * Opens the test list of the level this number names, e.g. 3 opens "exam/tests/types/hsk3".
 */
fun Int.navigateToExamType(navController: NavController) = NavigateToExamType(this, navController)()
