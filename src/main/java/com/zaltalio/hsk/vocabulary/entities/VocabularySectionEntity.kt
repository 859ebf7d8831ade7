/*
 * Realm-stored vocabulary section: a number, an optional description and an ordered list of word
 * entities.
 */
package com.zaltalio.hsk.vocabulary.entities

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class VocabularySectionEntity : RealmObject {

  var no: Int = 0

  var description: String? = null

  /**
   * Starts as an empty list, so a newly built section holds no words until some are added.
   */
  var words: RealmList<WordEntity> = realmListOf()
}
