package com.zaltalio.hsk.vocabulary.entities

import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey
import java.time.Clock
import app.wordlist.model.Vocabulary

class VocabularyEntity : j8.g {

  /**
   * Realm keeps one object per primary key, so each stored entity needs a distinct id instead of
   * the empty default.
   */
  @PrimaryKey
  var id: String = ""

  var level: Int? = null

  var no: Int = 0

  var english: String = ""

  var description: String? = null

  var sections: RealmList<VocabularySectionEntity> = r1.b.G(*arrayOf<VocabularySectionEntity>())

  var words: RealmList<WordEntity> = r1.b.G(*arrayOf<WordEntity>())

  // Current UTC time at creation.
  var created: Long = cc.b(Clock.systemUTC().instant()).d()

  fun toDomain(): Vocabulary {
    return Vocabulary(
      id = id,
      no = no,
      level = level,
      english = english,
      description = description,
      // Each section becomes a nested Vocabulary holding only its number, description and words.
      sections = sections.map {
        // The section's description is read from description2, not from a field named description.
        Vocabulary(
          no = it.no,
          description = it.description2,
          words = it.words.map { word -> word.toDomain() }
        )
      },
      words = words.map { it.toDomain() },
      created = created
    )
  }
}
