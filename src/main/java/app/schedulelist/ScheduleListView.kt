/*
 * Shows the schedule list screen: a Scaffold with a medium top app bar, a back button that pops
 * the navigation stack, and a sync button that launches LoadSchedulesCoroutine(viewModel, true) in
 * the view model's scope. The body passes the view model's current uiState value to
 * ViewStateBuilder. Its content lambda receives the schedules and fills a LazyColumn through
 * ScheduleItemsBuilder.
 */
package app.schedulelist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.ui.state.ViewStateBuilder
import com.zaltalio.hsk.R
import com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel
import kotlinx.coroutines.launch

/**
 * MediumTopAppBar, rememberTopAppBarState and the scroll behavior are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleListView(
    navController: NavController,
    viewModel: ScheduleListViewModel
) {
    // The app bar state is remembered, so its collapse offset survives recomposition.
    // enterAlwaysScrollBehavior hides the bar as the content scrolls and brings it back on any
    // reverse scroll.
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)

    // nestedScroll passes the list's scroll deltas to the app bar. Without it, the bar never
    // collapses.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                title = {
                    Text(stringResource(id = R.string.schedule_list_title))
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, "backIcon")
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            viewModel.viewModelScope.launch(block = LoadSchedulesCoroutine(viewModel, true))
                        }
                    ) {
                        // The sync coroutine runs in viewModelScope rather than a composition
                        // scope, so it is not cancelled when this screen leaves composition.
                        Icon(Icons.Outlined.Sync, "syncBtn")
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { paddingValues ->
        ViewStateBuilder(
            modifier = Modifier.padding(paddingValues),
            state = viewModel.uiState.value,
            content = { schedules ->
                LazyColumn(content = ScheduleItemsBuilder(schedules))
            }
        )
    }
}
