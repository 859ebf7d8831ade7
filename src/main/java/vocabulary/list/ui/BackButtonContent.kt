/*
 * Renders an icon button showing the shared back icon; each tap pops the navigation back stack.
 */
package vocabulary.list.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class BackButtonContent(private val navController: NavController) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = PopBackAction(navController),
            content = VocabularyListIcons.backIcon
        )
    }
}
