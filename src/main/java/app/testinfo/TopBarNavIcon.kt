/*
 * Back button whose click pops the back stack through a BackNavigation action.
 */
package app.testinfo

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun TopBarNavIcon(navController: NavController) {
    IconButton(
        onClick = BackNavigation(navController),
        content = backIcon
    )
}
