package com.zaltalio.hsk.test.entities

import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Source form of HistoryQuestionEntity (HistoryQuestionEntity.kt holds the compiler plugin's output
 * and stays out of the build).
 */
class HistoryQuestionEntity : EmbeddedRealmObject {
    var no: Int = 0
    var point: Int = 0
    var answer: String = ""
    var duration: Long = 0
    var selected: String? = null
    var example: Boolean = false
}
