/*
 * Shows an info icon button that opens a modal dialog where the user types a short problem report,
 * which is then handed to the caller's onSend callback. Two remembered values drive it: a flag
 * that decides whether the dialog is composed at all, and the draft text bound to the text field.
 * Every close path in this code clears the flag and resets the draft, so each opening starts
 * empty. Sending passes the draft to onSend before clearing it.
 */
package app.report.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.zaltalio.hsk.R

/**
 * onSend receives the text exactly as typed, without trimming. It is called only from the send
 * button, which is enabled only while the text is not blank.
 */
@Composable
fun ReportIconButtonView(onSend: (String) -> Unit) {
    // remember keeps these values across recompositions of this call site, but not once the
    // composable leaves the composition.
    var showDialog by remember { mutableStateOf(false) }
    var reportText by remember { mutableStateOf("") }

    // Opening only sets the flag, because the draft was already reset when the dialog last closed.
    IconButton(
        onClick = {
            showDialog = true
        },
        content = {
            Icon(Icons.Outlined.Info, contentDescription = "report")
        }
    )

    // When the flag is false, the dialog is removed from the composition rather than merely
    // hidden.
    if (showDialog) {
        // The DialogProperties below stop back presses and outside taps from dismissing the
        // dialog, which leaves its two buttons as the exits. Turning off the platform default
        // width lets the dialog span the window minus the 16dp horizontal padding.
        AlertDialog(
            onDismissRequest = {
                showDialog = false
                reportText = ""
            },
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onSend reads reportText before the next line clears it. Swapping those two
                    // lines would send an empty string.
                    Button(
                        onClick = {
                            showDialog = false
                            onSend(reportText)
                            reportText = ""
                        },
                        enabled = reportText.isNotBlank(),
                        content = { Text(text = "Send Report") },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // Discards the draft the same way onDismissRequest does, without calling
                    // onSend.
                    Button(
                        onClick = {
                            showDialog = false
                            reportText = ""
                        },
                        content = { Text(text = "Dismiss") },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    )
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            title = { Text(text = "Report a problem") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.report_description),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.labelMedium
                    )
                    // The length check accepts at most 254 characters. For example, pasting text
                    // that would make the value 300 characters long rejects the whole edit and
                    // keeps the previous value, rather than truncating the input.
                    TextField(
                        value = reportText,
                        onValueChange = {
                            // Input longer than the limit is ignored
                            if (it.length < 255) reportText = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        label = { Text(text = "Your report") },
                        maxLines = 255,
                    )
                }
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        )
    }
}
