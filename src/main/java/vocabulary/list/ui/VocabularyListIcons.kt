/*
 * Shares the back and refresh icon lambdas used as IconButton content.
 */
package vocabulary.list.ui

import androidx.compose.runtime.Composable

object VocabularyListIcons {
    val backIcon: @Composable () -> Unit = { BackIconContent() }

    val refreshIcon: @Composable () -> Unit = { RefreshIconContent() }
}
