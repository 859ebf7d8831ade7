/*
 * Embedded Realm object for one test description: optional image, text, question and script, with
 * its own choice and question lists stored inside it.
 */
package com.zaltalio.hsk.test.entities

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * Stored form of a test description, embedded in its TestEntity.
 */
class DescriptionEntity : EmbeddedRealmObject {
    var image: String? = null
    var text: String? = null
    var question: String? = null
    /**
     * Left null, it reads back as false once the test is converted.
     */
    var linked: Boolean? = null
    var script: ScriptEntity? = null
    var choices: RealmList<ChoiceEntity> = realmListOf()
    var questions: RealmList<QuestionEntity> = realmListOf()
}
