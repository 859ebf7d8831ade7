/*
 * Converts a list of domain vocabularies into Realm entities and inserts them inside a write
 * transaction it is handed as a function argument. For each vocabulary it builds each section's
 * word list, then the section list, then the vocabulary's own word list, and copies the assembled
 * graph with one copyToRealm call.
 */
package app.vocabulary.repository

import app.wordlist.model.Vocabulary
import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import com.zaltalio.hsk.vocabulary.entities.VocabularySectionEntity
import com.zaltalio.hsk.vocabulary.entities.WordEntity
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.realmListOf

class VocabularyBlockWriter(private val vocabularies: List<Vocabulary>) : (MutableRealm) -> Unit {

    override fun invoke(
        transaction: MutableRealm,
    ) {
        vocabularies.forEach { vocabulary ->

            val sectionEntities = realmListOf<VocabularySectionEntity>()
            // Section words are kept per section, separately from the vocabulary's own top-level
            // words that are built further down.
            vocabulary.sections.forEach { section ->

                val words = realmListOf<WordEntity>()
                section.words.forEach {
                    words.add(
                        WordEntity.fromDomain(it)
                    )
                }

                val newSection = VocabularySectionEntity()
                newSection.no = section.no
                newSection.description = section.description
                newSection.words = words

                sectionEntities.add(newSection)
            }

            val vocabularyWords = realmListOf<WordEntity>()
            vocabulary.words.forEach {
                vocabularyWords.add(
                    WordEntity.fromDomain(it)
                )
            }

            val vocabularyEntity = VocabularyEntity()
            vocabularyEntity.id = vocabulary.id
            vocabularyEntity.no = vocabulary.no
            vocabularyEntity.level = vocabulary.level
            vocabularyEntity.english = vocabulary.english
            vocabularyEntity.description = vocabulary.description
            vocabularyEntity.sections = sectionEntities
            vocabularyEntity.words = vocabularyWords
            vocabularyEntity.created = vocabulary.created

            // Only the root entity is copied. Its sections and words are reached through the lists
            // set above and are stored along with it.
            transaction.copyToRealm(vocabularyEntity)
        }
    }
}
