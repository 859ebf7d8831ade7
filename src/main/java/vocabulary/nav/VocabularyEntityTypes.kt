/*
 * Gathers the vocabulary module's entity classes into one set for other code to read.
 */
package vocabulary.nav

import com.zaltalio.hsk.vocabulary.entities.VocabularyEntity
import com.zaltalio.hsk.vocabulary.entities.VocabularySectionEntity
import com.zaltalio.hsk.vocabulary.entities.WordEntity
import kotlin.reflect.KClass

/**
 * The entity types of the vocabulary module.
 */
object VocabularyEntityTypes {
    /**
     * Holds the three entity classes as KClass values.
     */
    val entityClasses = setOf(
        VocabularyEntity::class,
        VocabularySectionEntity::class,
        WordEntity::class,
    )
}
