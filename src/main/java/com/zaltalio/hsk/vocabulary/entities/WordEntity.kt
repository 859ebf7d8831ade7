/*
 * Converts vocabulary words between the Word domain model and a Realm-persisted object by copying
 * the same five fields in each direction.
 */
package com.zaltalio.hsk.vocabulary.entities

import io.realm.kotlin.types.RealmObject
import app.wordlist.model.Word

/**
 * WordEntity - RealmObject used internally for Realm persistence.
 */
open class WordEntity : RealmObject {
    /**
     * Only english is non-null; its empty-string default lets Realm build the object with no
     * arguments.
     */
    var english: String = ""
    var simplified: String? = null
    var traditional: String? = null
    var pinyin: String? = null
    var pinyinWithTone: String? = null

    fun toDomain(): Word = Word(
        english = english,
        simplified = simplified,
        traditional = traditional,
        pinyin = pinyin,
        pinyinWithTone = pinyinWithTone,
    )

    // fromDomain builds a WordEntity from a Word
    companion object {
        // Nulls in the Word stay null in the new entity.
        fun fromDomain(obj: Word): WordEntity {
            return WordEntity().apply {
                english = obj.english
                simplified = obj.simplified
                traditional = obj.traditional
                pinyin = obj.pinyin
                pinyinWithTone = obj.pinyinWithTone
            }
        }
    }
}
