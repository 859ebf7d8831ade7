/*
 * Top bar made of the test's title and a back button. The State itself is passed rather than its
 * value, so the title reads the test inside its own composable.
 */
package app.testinfo

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.quiz.models.Test

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarContent(test: State<Test?>, navController: NavController) {
    TopAppBar(
        title = { TopBarTitleContent(test) },
        navigationIcon = { TopBarNavIcon(navController) }
    )
}
