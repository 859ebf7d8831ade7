package com.zaltalio.hsk.test.entities

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * Stored form of a question, embedded in its DescriptionEntity; type is the lowercased AnswerType
 * name.
 */
class QuestionEntity : EmbeddedRealmObject {
    var number: Int = 0
    var points: Int = 0
    var answer: String = ""
    var image: String? = null
    var label: String? = null
    var question: String? = null
    var audio: String? = null
    var type: String? = null
    var example: Boolean = false
    var script: ScriptEntity? = null
    var choices: RealmList<ChoiceEntity> = realmListOf()
}
