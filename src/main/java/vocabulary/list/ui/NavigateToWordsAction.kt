package vocabulary.list.ui

import android.net.Uri
import androidx.navigation.NavController
import app.wordlist.model.Vocabulary

class NavigateToWordsAction(
    private val navController: NavController,
    private val item: Vocabulary,
    private val wordItem: Vocabulary
) : Function0<Unit> {
    override operator fun invoke() {
        val id = wordItem.id
        val title = wordItem.english
        // The number comes from item and the id and title from wordItem; id "7" with number 3
        // gives vocabularies/7/words?no=3&title=….
        navController.navigate("vocabularies/{id}/words?no={no}&title={title}".replace("{id}", id, false).replace("{no}", "" + item.no, false).replace("{title}", Uri.encode(title), false))
    }
}
