/*
 * Adds five items to a lazy list, in a fixed order: vocabularies, a general dashboard item, the
 * SolreRen header, the schedule header and a pieces item. The caller hoists all shared state and
 * passes it through, so this list builder keeps none of its own. That state is the level, the menu
 * flag, the pager state, the schedule list and the coroutine scope.
 */
package dashboard.views

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.zaltalio.hsk.dashboard.DashboardViewModel
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel
import kotlinx.coroutines.CoroutineScope
import app.schedule.Schedule

fun LazyListScope.DashboardListContent(
    navController: NavController,
    level: State<Int>,
    solreRenViewModel: SolreRenCardViewModel,
    menuExpanded: MutableState<Boolean>,
    dashboardViewModel: DashboardViewModel,
    pagerState: PagerState,
    items: State<List<Schedule>>,
    scope: CoroutineScope,
) {
    item {
        DashboardVocabulariesItem(navController)
    }

    // DashboardItemContent(navController) returns a value that is then invoked with this item's
    // LazyItemScope as its argument.
    item { DashboardItemContent(navController)(this) }
    item {
        SolreRenHeaderItem(
            level,
            solreRenViewModel,
            menuExpanded
        )
    }
    item {
        ScheduleHeader(
            dashboardViewModel,
            pagerState,
            navController,
            items,
            scope
        )
    }

    item {
        DashboardPieces(114)
    }
}
