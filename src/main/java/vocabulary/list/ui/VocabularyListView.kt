/*
 * Builds the vocabulary list screen as a Scaffold with a medium top app bar that holds the title,
 * back button and refresh action. The body passes the view model's vocabularies value to
 * ViewStateBuilder, whose content lambda draws VocabularyListColumn with the navigation
 * controller.
 */
package vocabulary.list.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavController
import app.ui.state.ViewStateBuilder
import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VocabularyListView(title: String? = null, navController: NavController, viewModel: VocabularyListViewModel) {
    // The bar collapses as the list scrolls up and reappears on any scroll down, and
    // rememberTopAppBarState keeps its offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    val vocabulariesView = viewModel.vocabularies
    // The Scaffold is given the behaviour's nestedScrollConnection, so scrolling the body drives
    // the bar's collapse, and paddingValues keep the content clear of the bar.
    Scaffold(Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
        MediumTopAppBar(title = { TitleTextContent(title)() }, navigationIcon = { BackButtonContent(navController)() }, actions = { with(RefreshButtonContent(viewModel)) { invoke() } }, scrollBehavior = scrollBehavior)
    }) { paddingValues ->
        ViewStateBuilder(Modifier.padding(paddingValues), vocabulariesView.value) { vocabularies ->
            VocabularyListColumn(vocabularies, navController)
        }
    }
}
