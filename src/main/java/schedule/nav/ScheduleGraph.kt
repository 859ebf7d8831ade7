/*
 * Adds the schedule list screen to a navigation graph under "schedules/home", passing it the
 * caller's NavController.
 */
package schedule.nav

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.schedulelist.ScheduleListView
import com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel

/**
 * Registers the schedule destinations: "schedules/home" shows the schedule list.
 */
fun NavGraphBuilder.scheduleGraph(navController: NavController) {
    composable("schedules/home") {
        // hiltViewModel scopes the view model to this destination's back stack entry.
        ScheduleListView(navController, hiltViewModel<ScheduleListViewModel>())
    }
}
