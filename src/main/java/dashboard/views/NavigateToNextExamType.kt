package dashboard.views

import androidx.navigation.NavController
import app.quiz.models.TestType

/**
 * Targets the following level, e.g. level 2 looks up "3"; no match means no navigation.
 */
fun NavigateToNextExamType(level: Int, navController: NavController): () -> Unit = {
    TestType.fromLevel((level + 1).toString())?.value?.let { examType ->
        navController.navigate(
            route = "exam/tests/types/{type}".replace(
                oldValue = "{type}",
                newValue = examType
            )
        )
    }
}
