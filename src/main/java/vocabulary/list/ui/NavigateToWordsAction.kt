package vocabulary.list.ui

import android.net.Uri
import androidx.navigation.NavController
import app.wordlist.model.Vocabulary

class NavigateToWordsAction(
    private val navController: NavController,
    private val section: Vocabulary,
    private val vocabulary: Vocabulary
) : () -> Unit {
    override operator fun invoke() {
        val id = vocabulary.id
        val title = vocabulary.english
        // The number comes from section and the id and title from vocabulary; id "7" with number 3
        // gives vocabularies/7/words?no=3&title=….
        navController.navigate("vocabularies/{id}/words?no={no}&title={title}".replace("{id}", id, false).replace("{no}", "" + section.no, false).replace("{title}", Uri.encode(title), false))
    }
}
