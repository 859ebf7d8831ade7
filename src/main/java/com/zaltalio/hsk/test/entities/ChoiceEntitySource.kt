package com.zaltalio.hsk.test.entities

import app.quiz.models.Choice
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * Source form of ChoiceEntity (ChoiceEntity.kt holds the compiler plugin's output and stays out of
 * the build).
 */
class ChoiceEntity : EmbeddedRealmObject {
    var no: Int = 0
    var label: String? = null
    var text: String? = null
    var image: String? = null

    companion object {
        fun fromChoices(choices: List<Choice>?): RealmList<ChoiceEntity> =
            realmListOf(*(choices ?: emptyList()).map {
                ChoiceEntity().apply {
                    no = it.no
                    label = it.label
                    text = it.text
                    image = it.image
                }
            }.toTypedArray())
    }
}
