package app.vocabulary.repository

import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import io.realm.kotlin.MutableRealm

/** Remove all vocabulary stored in realm */
object DeleteAllVocabularyAction : (MutableRealm) -> Unit {
    override fun invoke(transaction: MutableRealm) {
        // TRUEPREDICATE matches every object, so all VocabularyEntity records are deleted.
        transaction.delete(transaction.query(VocabularyEntity::class, "TRUEPREDICATE"))
    }
}
