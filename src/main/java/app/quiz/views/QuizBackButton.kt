/*
 * Draws an icon button with an auto-mirrored back arrow. Tapping it pops the navigation back stack
 * through PopBackStackOnBack. The button is a composable function object built around one
 * NavController.
 */
package app.quiz.views

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class QuizBackButton(private val controller: NavController): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = PopBackStackOnBack(controller)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}
