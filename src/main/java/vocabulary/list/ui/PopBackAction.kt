/*
 * Click handler that pops the navigation back stack when invoked.
 */
package vocabulary.list.ui

import androidx.navigation.NavController

class PopBackAction(
    private val navController: NavController
) : () -> Unit {
    override operator fun invoke() {
        navController.popBackStack()
    }
}
