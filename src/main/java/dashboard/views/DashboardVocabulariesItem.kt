/*
 * Shows a vocabulary card inside a lazy list item. Pressing it navigates to the vocabularies route
 * with both placeholders emptied, giving "vocabularies?id=&title=".
 */
package dashboard.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.vocabulary.components.VocabularyCardView

@Composable
fun LazyItemScope.DashboardVocabulariesItem(navController: NavController) {
    VocabularyCardView(
        onPress = {
            navController.navigate(
                route = "vocabularies?id={id}&title={title}"
                    .replace("{id}", "")
                    .replace("{title}", "")
            )
        }
    )
}
