/*
 * A callable that opens the schedules home route, usable as a no-argument click handler.
 */
package dashboard.views

import androidx.navigation.NavController

class ScheduleNavigation(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("schedules/home")
    }
}
