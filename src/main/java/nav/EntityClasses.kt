/*
 * Holds, in one read-only set, the eight Realm object classes that make up the stored data: tests,
 * their descriptions, questions, choices and scripts, test history and per-question history, and
 * downloads.
 */
package nav

import com.zaltalio.hsk.test.entities.ChoiceEntity
import com.zaltalio.hsk.test.entities.DescriptionEntity
import com.zaltalio.hsk.test.entities.DownloadEntity
import com.zaltalio.hsk.test.entities.HistoryEntity
import com.zaltalio.hsk.test.entities.HistoryQuestionEntity
import com.zaltalio.hsk.test.entities.QuestionEntity
import com.zaltalio.hsk.test.entities.ScriptEntity
import com.zaltalio.hsk.test.entities.TestEntity
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

object EntityClasses {
  /**
   * Because this is a Set, a class listed twice would still count only once.
   */
  val entityClasses: Set<KClass<out TypedRealmObject>> =
    setOf(
      TestEntity::class,
      DescriptionEntity::class,
      QuestionEntity::class,
      ChoiceEntity::class,
      ScriptEntity::class,
      HistoryEntity::class,
      HistoryQuestionEntity::class,
      DownloadEntity::class
    )
}
