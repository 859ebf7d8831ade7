/*
 * Shows the test list for one HSK type inside a scaffold whose top bar has back navigation, a
 * refresh button and a filter dropdown. The view model's uiState and filterTypes flows are
 * collected as Compose state, so each new emission recomposes the parts that read them.
 * ViewStateBuilder gets the ui state and passes its test list to the content lambda. That lambda
 * shows a not-found message when there are no tests and one card per test, and tapping a card
 * navigates to that test's info route.
 */
package testlist.ui

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.quiz.models.TestType
import app.ui.state.ViewStateBuilder
import app.views.InformationView
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testlist.TestListViewModel
import testlist.views.TestCard

/**
 * The opt-in is needed because TopAppBar is marked with ExperimentalMaterial3Api in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestListView(
    navController: NavController,
    viewModel: TestListViewModel,
    type: TestType,
) {
    // Holds whether the filter dropdown is expanded. Remember keeps it across recompositions, but
    // it resets when this composable leaves the composition.
    val dropDown = remember { mutableStateOf(false) }
    // Reading through a delegate means each new uiState emission recomposes this function with the
    // latest value.
    val uiState by viewModel.uiState.collectAsState()
    val filterTypes by viewModel.filterTypes.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("HSK ${type.label}") },
                navigationIcon = { BackButtonContent(navController) },
                actions = {
                    IconButton(onClick = RefreshAction(viewModel), content = RefreshIcon)
                    IconButton(onClick = SetTrueAction(dropDown), content = FilterIcon)
                    DropdownMenu(
                        expanded = dropDown.value, onDismissRequest = SetFalseAction(dropDown)
                    ) {
                        // Each filter type gets one menu entry, and its click handler is built
                        // from the view model, that entry and the dropdown's expanded state.
                        filterTypes.forEach { filterItem ->
                            DropdownMenuItem(
                                text = { ItemRow(filterItem) },
                                onClick = ItemClickAction(
                                    viewModel,
                                    filterItem,
                                    dropDown
                                ))
                        }
                    }
                })
        }) { pv ->
        ViewStateBuilder(modifier = Modifier.padding(pv), state = uiState) { tests ->
            val safeTests = tests.orEmpty()
            // The tests may be null, and orEmpty above turns null into an empty list, so a null
            // result and an empty result both show the not-found message.
            if (safeTests.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    InformationView(
                        title = stringResource(R.string.it_is_empty),
                        description = stringResource(R.string.no_result_was_found),
                        image = painterResource(id = R.drawable.ic_not_found),
                    )
                }
            }
            // The list is emitted whether or not the message above is shown; with zero tests it
            // has no items to draw.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 24.dp)
            ) {
                // Items are looked up by position with no stable keys, so a reordered list binds
                // the cards again by index.
                items(count = safeTests.size) {
                    val test = safeTests[it]
                    // The "{id}" placeholder is replaced with the percent-encoded test id, so id
                    // "42" navigates to "exam/tests/42/info".
                    TestCard(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        test = test,
                        onClick = {
                            navController.navigate(
                                "exam/tests/{id}/info".replace(
                                    "{id}",
                                    Uri.encode(test.id)
                                )
                            )
                        },
                    )
                }
            }
        }
    }
}
