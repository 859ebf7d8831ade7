package app.vocabulary.repository

import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import com.zaltalio.hsk.vocabulary.entities.VocabularySectionEntity
import com.zaltalio.hsk.vocabulary.entities.WordEntity
import io.realm.kotlin.MutableRealm

/** Remove all vocabulary stored in realm */
object DeleteAllVocabularyAction : (MutableRealm) -> Unit {
    override fun invoke(transaction: MutableRealm) {
        // TRUEPREDICATE matches every object. Realm does not cascade, so sections and words go too.
        transaction.delete(transaction.query(VocabularyEntity::class, "TRUEPREDICATE"))
        transaction.delete(transaction.query(VocabularySectionEntity::class, "TRUEPREDICATE"))
        transaction.delete(transaction.query(WordEntity::class, "TRUEPREDICATE"))
    }
}
