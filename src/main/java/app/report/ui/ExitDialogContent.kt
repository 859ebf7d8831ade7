package app.report.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Title and text of the exit-confirmation dialog on the practice screen, held once so every
 * recomposition passes the same instances.
 */
internal object ExitDialogContent {
    val title: @Composable () -> Unit = @Composable { Text(stringResource(android.R.string.dialog_alert_title)) }
    val text: @Composable () -> Unit = @Composable { Text("Do you want to exit this test?") }
}

/**
 * Labels of the exit-confirmation dialog's buttons (system cancel/ok strings).
 */
internal object ExitDialogButtons {
    val cancelLabel: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(android.R.string.cancel)) }
    val confirmLabel: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(android.R.string.ok)) }
}
