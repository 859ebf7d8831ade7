/*
 * Button showing ArrowBackIcon that pops the top destination off the navigation back stack.
 */
package testlist.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun BackButtonContent(navController: NavController) {
    IconButton(onClick = { navController.popBackStack() }, content = ArrowBackIcon)
}
