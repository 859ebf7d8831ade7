/*
 * Callable that pops the navigation back stack each time it runs.
 */
package app.testinfo

import androidx.navigation.NavController

class BackNavigation(private val navController: NavController) : () -> Unit by {
    navController.popBackStack()
}
