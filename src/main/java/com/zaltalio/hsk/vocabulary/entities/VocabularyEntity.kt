package com.zaltalio.hsk.vocabulary.entities

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.datetime.toKotlinInstant
import io.realm.kotlin.types.annotations.PrimaryKey
import java.time.Clock
import app.wordlist.model.Vocabulary

class VocabularyEntity : RealmObject {

  @PrimaryKey
  var id: String = ""

  var level: Int? = null

  var no: Int = 0

  var english: String = ""

  var description: String? = null

  /**
   * Each section carries its own word list, kept apart from the top-level words list.
   */
  var sections: RealmList<VocabularySectionEntity> = realmListOf()

  var words: RealmList<WordEntity> = realmListOf()

  // Current UTC time at creation.
  var created: Long = Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds()

  fun toDomain(): Vocabulary {
    return Vocabulary(
      id = id,
      no = no,
      level = level,
      english = english,
      description = description,
      // Each section becomes a nested Vocabulary holding only its number, description and words.
      sections = sections.map {
        Vocabulary(
          no = it.no,
          description = it.description,
          words = it.words.map { word -> word.toDomain() }
        )
      },
      words = words.map { it.toDomain() },
      created = created
    )
  }
}
