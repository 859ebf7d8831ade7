package settings.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R
import com.zaltalio.hsk.settings.AppSettingViewModel

/**
 * The settings rows; the theme row is the only one.
 */
@Composable
fun Content(viewModel: AppSettingViewModel) {
    Column {
        ThemeSettingView(appSettingViewModel = viewModel)
    }
}

/**
 * App name and version below the settings rows.
 */
@Composable
fun Footer() {
    val context = LocalContext.current
    // The version name is left out when the package information cannot be read.
    val version = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""
    Text(
        text = "${stringResource(R.string.app_name)} $version".trim(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center
    )
}
