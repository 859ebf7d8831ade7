/*
 * Builds the dashboard screen as a Scaffold with a collapsing top bar (title plus a settings
 * button) over a lazy column filled by DashboardListContent. Summaries come from
 * DashboardViewModel and the level from SolreRenCardViewModel. Both are collected as Compose state
 * and passed down with a pager, a menu flag and a coroutine scope, so the list content shares one
 * set of state owned here. onViewLoaded fires once when the screen enters composition.
 */
package dashboard.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zaltalio.hsk.dashboard.DashboardViewModel
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    navController: NavController,
    viewModel: DashboardViewModel,
    solreRenViewModel: SolreRenCardViewModel = hiltViewModel(),
    onViewLoaded: () -> Unit
) {
    // This scope is tied to this composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    // Reading .value of this State in composition subscribes the reader, so new summaries trigger
    // recomposition.
    val summaries = viewModel.summaries.collectAsState()
    val level = solreRenViewModel.level.collectAsState()
    // The page count lambda reads summaries each time, so the pager follows the list size: three
    // summaries give three pages, and an empty list gives zero.
    val pagerState = rememberPagerState { summaries.value.size }
    // remember keeps the flag across recompositions, but it resets when the screen leaves
    // composition.
    val menuExpanded = remember { mutableStateOf(false) }

    // The constant key makes this run once per entry into composition; recompositions do not rerun
    // it.
    LaunchedEffect(key1 = true) { onViewLoaded() }

    val topAppBarState = rememberTopAppBarState()
    // The bar collapses as the content scrolls up and expands again only when the list returns to
    // its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)

    // The nestedScroll modifier feeds list scrolls to the scroll behavior; without it the bar
    // would never collapse.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(title = DashboardPieces.titleContent,
                actions = {
                    IconButton(
                        onClick = { navController.navigate("root/settings") },
                        content = DashboardPieces.iconContent
                    )
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentPadding = innerPadding,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Passing innerPadding as contentPadding keeps the first item below the top bar while
            // still letting items scroll under it.
            DashboardListContent(
                navController,
                level,
                solreRenViewModel,
                menuExpanded,
                viewModel,
                pagerState,
                summaries,
                scope
            )
        }
    }
}
