package vocabulary.list.ui

import app.wordlist.model.Vocabulary

/**
 * Maps each vocabulary to its id, used as the lazy item key.
 */
object ItemIdSelector : (Vocabulary) -> Any {
    override fun invoke(item: Vocabulary): Any {
        return item.id
    }
}
