/*
 * Shows a theme entry in the settings list that opens a dialog of radio options. Picking an option
 * updates the view model's theme state and saves the choice to preferences at once, without
 * waiting for OK. A local remembered flag controls whether the dialog is shown: tapping the entry
 * sets it, and OK or dismissal clears it.
 */
package settings.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R
import app.theme.ThemeMode
import com.zaltalio.hsk.settings.AppSettingViewModel

@Composable
fun ThemeSettingView(modifier: Modifier = Modifier, appSettingViewModel: AppSettingViewModel) {
    // The order of this list is the order in which the radio rows appear in the dialog.
    val options = listOf(
        ThemeMode.Light,
        ThemeMode.Dark,
        ThemeMode.System
    )
    // The flag starts false, so the dialog stays hidden until the entry is tapped. remember keeps
    // the flag across recompositions but not across configuration changes.
    val showThemeDialog = remember { mutableStateOf(false) }
    // Writes below go straight into the view model's own state, so the entry's subtitle recomposes
    // with the new name.
    val currentTheme = appSettingViewModel.themeState

    if(showThemeDialog.value) {
        AlertDialog(
            onDismissRequest = { showThemeDialog.value = false},
            confirmButton = {
                Button(onClick = { showThemeDialog.value = false }) {
                    // OK only closes the dialog, because the selection was already applied and
                    // saved when it was tapped.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = {
                Text(text = stringResource(R.string.theme))
            },
            text = {
                Column(verticalArrangement = Arrangement.Top) {
                    // The Row's selectable and the RadioButton carry the same handler, so tapping
                    // either one stores theme.value under themeKey; keep the two handlers
                    // identical.
                    options.forEach { theme ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .selectable(
                                    selected = (theme == currentTheme.value),
                                    onClick = {
                                        currentTheme.value = theme
                                        appSettingViewModel.prefs.edit().putInt(appSettingViewModel.themeKey, theme.value).apply()
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            ) {
                            RadioButton(
                                selected = (theme == currentTheme.value),
                                onClick = {
                                    currentTheme.value = theme
                                    appSettingViewModel.prefs.edit().putInt(appSettingViewModel.themeKey, theme.value).apply()
                                }
                            )
                            Text(text = theme.toDisplayName(LocalContext.current), modifier = Modifier.padding(start = 16.dp))
                        }
                    }
                }
            }
        )
    }

    // The current theme's display name is passed as the entry's summary, and the trailing lambda
    // is its click handler, which opens the dialog.
    SettingItem(
        modifier,
        Icons.Default.Palette,
        stringResource(R.string.theme),
        currentTheme.value.toDisplayName(LocalContext.current)
    ) {
        showThemeDialog.value = true
    }
}
