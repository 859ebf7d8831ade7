/*
 * Holds a shared composable lambda that draws the default exit-to-app icon, labelled "exit" for
 * accessibility, for use in any slot that takes an icon content lambda.
 */
package app.testpractice

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object TestPracticeIcons {
    val exitIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ExitToApp,
            contentDescription = "exit"
        )
    }
}
