/*
 * Hosts the practice-test screen. It logs a screen view once, starts the download job for this
 * test id, and releases audio when the screen leaves composition. Back presses set a shared flag
 * that shows a confirm dialog; confirming runs the exit action. The view model's uiState goes to
 * ViewStateBuilder, whose content draws the scaffold inside a modal sheet of test settings. One
 * onDismiss lambda serves as the scaffold's openSheet and as the settings view's onDismiss, and
 * each call launches toggleSheet on the composition scope.
 */
package app.testpractice

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.audio.playback.ReleaseAction
import app.audio.playback.StopAction
import download.DownloadJob
import app.nav.BackNavElement
import app.nav.DefaultBackHandler
import app.report.ui.BackPressHandler
import app.report.ui.CancelButtonContent
import app.report.ui.ConfirmButtonContent
import app.report.ui.ExitDialogContent
import app.report.ui.DismissDialogAction
import app.ui.state.ViewStateBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import com.zaltalio.hsk.test.views.downloader.DownloaderViewModel
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel
import kotlinx.coroutines.launch
import ui.testsetting.TestSettingView
import kotlinx.coroutines.Dispatchers

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestPracticeScreen(id: String,
                       reviewMode: Boolean,
                       navController: NavController,
                       viewModel: TestPracticeViewModel,
                       audioViewModel: AudioViewModel,
                       downloaderViewModel: DownloaderViewModel,
                       testSettingViewModel: TestSettingViewModel,
) {
    // This scope belongs to the composition, so sheet animations launched through it are cancelled
    // when the screen leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // A change to HalfExpanded is refused, so the sheet state stays where it was instead.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        // The sheet never rests half expanded
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
    )

    val onDismiss: () -> Unit = { scope.launch { toggleSheet(sheetState) } }


    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "TestPractice")
            }
        )
    }

    LaunchedEffect(Unit) {
        // The job runs on the view model's scope, not the effect's, so leaving the screen does not
        // cancel it; it ends only with the job itself or that view model.
        downloaderViewModel.viewModelScope.launch(Dispatchers.IO) {
            DownloadJob(context, downloaderViewModel, id).run()
        }
    }

    // onDispose cannot suspend, so the release is launched on the audio view model's scope, and
    // its errorHandler receives any failure.
    DisposableEffect(Unit) {
        onDispose {
            audioViewModel.viewModelScope.launch(audioViewModel.errorHandler) {
                ReleaseAction(audioViewModel)()
            }
        }
    }

    // Outside review mode it first calls onSaved(false). The stop is only launched, so
    // popBackStack runs without waiting for playback to stop.
    val exitAction: () -> Unit = {
        if (!reviewMode) viewModel.onSaved(false)
        audioViewModel.viewModelScope.launch(audioViewModel.errorHandler) {
            StopAction(audioViewModel).run()
        }
        navController.popBackStack()
    }

    // This one remembered state object is shared by the back handler, the dismiss action and both
    // buttons, so each of them can show or hide the dialog.
    val showExitDialog = remember { mutableStateOf(false) }
    val backPressHandler = remember(showExitDialog) { BackPressHandler(showExitDialog) }

    // Back press closes the dialog, but a tap outside does not, so the user must pick a button or
    // press back.
    if (showExitDialog.value) {
        AlertDialog(
            onDismissRequest = remember(showExitDialog) { DismissDialogAction(showExitDialog) },
            confirmButton = { ConfirmButtonContent(showExitDialog, exitAction)() },
            dismissButton = { CancelButtonContent(showExitDialog)() },
            title = ExitDialogContent.title,
            text = ExitDialogContent.text,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        )
    }

    DefaultBackHandler(BackNavElement(null, backPressHandler))

    // Reading uiState through delegation makes this composable recompose whenever the view model
    // replaces the state.
    val uiState by viewModel.uiState
    ViewStateBuilder(
        modifier = Modifier.fillMaxSize(),
        state = uiState
    ) {
        ModalBottomSheetLayout(sheetContent = {
            TestSettingView(
                viewModel = testSettingViewModel,
                onDismiss = onDismiss
            )
        }, sheetState = sheetState, sheetShape = MaterialTheme.shapes.large) {
            // it is the value ViewStateBuilder passes to its content lambda, and it is handed on
            // as the practice state.
            TestPracticeScaffold(
                practiceState = it,
                practiceModel = viewModel,
                context = context,
                reviewMode = reviewMode,
                audioModel = audioViewModel,
                navController = navController,
                openSheet = onDismiss,
                testId = id,
                settingsModel = testSettingViewModel
            )
        }
    }
}
