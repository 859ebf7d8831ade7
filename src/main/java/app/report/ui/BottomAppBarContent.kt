/*
 * Holds reusable composable lambdas for a bottom bar. One is a settings icon, and four are text
 * labels read from string resources, each padded by 4dp.
 */
package app.report.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R

internal object BottomAppBarContent {
    /**
     * The icon is drawn at 36dp and uses the fixed text "settings" as its content description.
     */
    val settingsIcon: @Composable () -> Unit = @Composable { Icon(Icons.Filled.Settings,"settings",Modifier.size(36.dp)) }
    /**
     * These labels use a RowScope receiver, matching the content slot of a Material3 Button, so
     * they can be passed in directly as button content.
     */
    val prevLabel: @Composable() (RowScope.() -> Unit) = @Composable { Text(stringResource(R.string.prev),Modifier.padding(4.dp)) }
    val finishSummaryLabel: @Composable() (RowScope.() -> Unit) = @Composable { Text(stringResource(R.string.finish_summary),Modifier.padding(4.dp)) }
    val nextLabel: @Composable() (RowScope.() -> Unit) = @Composable { Text(stringResource(R.string.next),Modifier.padding(4.dp)) }
    val submitLabel: @Composable() (RowScope.() -> Unit) = @Composable { Text(stringResource(R.string.submit),Modifier.padding(4.dp)) }
}
