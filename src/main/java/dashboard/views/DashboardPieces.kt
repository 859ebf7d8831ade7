package dashboard.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R

/**
 * Fixed composable pieces of the dashboard, held once so every recomposition reuses them.
 */
object DashboardPieces {
    /** Top bar title: the app name. */
    val titleContent: @Composable () -> Unit = { Text(text = stringResource(R.string.app_name)) }

    /** Top bar settings button icon. */
    val iconContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Settings, contentDescription = stringResource(R.string.menu_item_settings))
    }

    /** Word-quiz reset button icon. */
    val resetIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Refresh, contentDescription = "reset") }

    /** Word-quiz level menu button icon. */
    val toggleIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "level") }

    /**
     * Blank space of the given height in dp below the last dashboard section.
     */
    @Composable
    operator fun invoke(height: Int) {
        Spacer(modifier = Modifier.height(height.dp))
    }
}
