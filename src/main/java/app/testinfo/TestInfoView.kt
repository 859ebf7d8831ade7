/*
 * Builds the screen for one test: a top bar with its title and a back button, content built from
 * the past attempts, a start button, and a bottom sheet for one selected attempt. Test and history
 * data come from the view model's flows, and the selected attempt lives in the view model's draft.
 * Within this screen, navigation to a practice session happens only in onSelect, which checks
 * connectivity first. The sheet is opened and closed only through sheetToggle.
 */
package app.testinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel
import kotlinx.coroutines.launch

/**
 * Renders the screen for the test with the given id. The id is used only to build navigation
 * routes, while the data shown comes from the view model.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TestInfoView(
    id: String, navController: NavController, viewModel: TestInfoViewModel
) {
    // Starts as null until the flow emits, so the title shows empty text and the start button does
    // nothing until the test has loaded.
    val test by viewModel.testInfo.collectAsState(initial = null)
    // Kept as a State object rather than a delegated value, so it can be handed down and read when
    // an action runs rather than when the action was built.
    val histories = viewModel.history.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Half-expansion is both skipped and vetoed by confirmValueChange, so the sheet only moves
    // between Hidden and Expanded and sheetToggle never lands in a middle state.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { value: ModalBottomSheetValue ->
            value != ModalBottomSheetValue.HalfExpanded
        }
    )

    // Opens a practice session when a network transport is present or the test is downloaded, and
    // shows a toast otherwise. isReview picks review or fresh mode, and historyId names the
    // attempt to continue, if any.
    fun onSelect(isReview: Boolean, historyId: String?) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network both calls can yield null, and a null actNw makes each comparison
        // false, so the device counts as offline.
        val network = connectivityManager.activeNetwork
        val actNw = connectivityManager.getNetworkCapabilities(network)
        val isWifiOrCellular = actNw?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                actNw?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                actNw?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

        // Without a connection only downloaded tests can be opened.
        if (isWifiOrCellular || test?.downloaded == true) {
            // Placeholders are filled by plain text replacement of percent-encoded values. A null
            // historyId or missing audioPath becomes an empty value, e.g.
            // "historyId=&isReview=true&url=".
            navController.navigate(
                "exam/tests/{id}/practice?historyId={historyId}&isReview={isReview}&url={url}"
                    .replace(
                        oldValue = "{id}",
                        newValue = Uri.encode(id)
                    )
                    .replace(
                        oldValue = "{isReview}",
                        newValue = isReview.toString()
                    )
                    .replace(
                        oldValue = "{historyId}",
                        newValue = Uri.encode(historyId ?: "")
                    )
                    .replace(
                        oldValue = "{url}",
                        newValue = Uri.encode(test?.getAudioPath() ?: "")
                    )
            )
        } else {
            // Also reached while test is still null, because test?.downloaded == true is false in
            // that case.
            Toast.makeText(
                context, context.resources.getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // show and hide suspend while the sheet animates, so they run in the composition's coroutine
    // scope. The direction is chosen from isVisible when the coroutine starts.
    fun sheetToggle() {
        coroutineScope.launch {
            if (sheetState.isVisible) {
                sheetState.hide()
            } else {
                sheetState.show()
            }
        }
    }
    // The sheet body renders nothing while draft is null. The first callback opens the summary
    // route for the drafted attempt, and the second reopens that attempt in review mode.
    ModalBottomSheetLayout(
        sheetContent = {
            val draft by viewModel.draft.collectAsState()
            draft?.let { history ->
                TestInfoBottomSheetView(
                    history = history,
                    { navController.navigate("exam/tests/{id}/summary/{historyId}"
                        .replace("{id}", Uri.encode(id))
                        .replace("{historyId}", Uri.encode(history.id))
                    ) },
                    {
                        // Reads draft again at click time, so the session opened is whichever
                        // attempt is drafted at that moment.
                        draft?.let { onSelect(isReview = true, historyId = it.id) }
                    },
                    onClose = { sheetToggle() }
                )
            }
        },
        sheetShape = MaterialTheme.shapes.small,
        sheetState = sheetState
    ) {
        // The start button only acts once the test has loaded, because its click needs test.id.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = test?.title ?: "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }, navigationIcon = {
                        IconButton(
                            onClick = {
                                navController.popBackStack()
                            },
                            content = {
                                backIcon()
                            }
                        )
                    }
                )
            },
            floatingActionButton = {
                ExtendedFloatingActionButton(
                    text = { Text(text = "Start Exam") },
                    icon = {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_launcher_foreground
                            ), contentDescription = null
                        )
                    },
                    onClick = {
                        test?.id?.let {
                            onSelect(
                                isReview = false,
                                historyId = it
                            )
                        }
                    }
                )
            }
        ) { padding ->
            // Tapping a card sets the draft before opening the sheet (HistorySelectAction),
            // because the sheet renders nothing while draft is null. Delete runs in
            // viewModelScope (DeleteHistoryAction).
            TestInfoContent(
                histories = histories,
                onAnswer = { review, historyId ->
                    onSelect(review, historyId)
                },
                viewModel = viewModel,
                onClose = {
                    sheetToggle()
                }
            )(padding)
        }
    }
}
