package settings.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.zaltalio.hsk.settings.AppSettingViewModel

/**
 * The "root/settings" destination: the settings screen with the activity's AppSettingViewModel,
 * so a theme choice reaches the AppTheme that reads the same view model.
 */
@Composable
fun SettingsScreenContent(navController: NavController, appSettingViewModel: AppSettingViewModel) {
    AppSettingScreen(navController, appSettingViewModel)
}
