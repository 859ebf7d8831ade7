/*
 * Pops the controller's back stack whenever this no-argument function is invoked.
 */
package app.quiz.views

import androidx.navigation.NavController

class PopBackStackOnClick(private val controller: NavController):() -> Unit{
    override fun invoke() {
        controller.popBackStack()
    }
}
