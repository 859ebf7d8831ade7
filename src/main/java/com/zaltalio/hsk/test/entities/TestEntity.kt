/*
 * Defines a stored test record and converts it into the app's Test model. toDto walks the
 * descriptions list, then each description's choices and questions, and then each question's own
 * choices, building a new model object at every level. Where stored values are null or
 * unrecognized, the conversion fills in defaults instead of failing.
 */
package com.zaltalio.hsk.test.entities

import app.quiz.models.AnswerType
import app.quiz.models.Choice
import app.quiz.models.Description
import app.quiz.models.Question
import app.quiz.models.Script
import app.quiz.models.Test
import app.quiz.models.TestItem
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Stored form of a test. toDto copies the nested descriptions, questions and choices into the app's models
 * field by field.
 */
class TestEntity : RealmObject {
    /**
     * Primary key, so Realm keeps at most one stored test per id value.
     */
    @PrimaryKey
    var id: String = ""
    var code: String = ""
    var type: String = ""
    var title: String = ""
    /**
     * Kept as a raw string and turned into a TestItem only in toDto.
     */
    var section: String = ""
    var audio: String? = null
    var status: String? = null
    /**
     * Set to the current epoch milliseconds when the object is constructed, unless it is
     * overwritten before saving.
     */
    var created: Long = System.currentTimeMillis()
    var descriptions: RealmList<DescriptionEntity> = realmListOf()

    fun toDto(): Test {
        // Where TestItem.fromValue returns null for the stored section string, the model gets
        // TestItem.Reading.
        return Test(
            id = this.id,
            code = this.code,
            type = this.type,
            title = this.title,
            section = TestItem.fromValue(this.section) ?: TestItem.Reading,
            audio = this.audio,
            status = this.status,
            created = this.created,
            descriptions = this.descriptions.map {
                // A null linked flag becomes false, and a Script is built only when a stored
                // script exists, so a missing script stays null.
                Description(
                    text = it.text,
                    question = it.question,
                    linked = it.linked ?: false,
                    image = it.image,
                    script = it.script?.let { script -> Script(script.text) },
                    choices = it.choices.map {
                        Choice(
                            no = it.no,
                            text = it.text,
                            label = it.label,
                            image = it.image
                        )
                    },
                    questions = it.questions.map {
                        // Stored number and points go to the model's no and point. The type is
                        // matched case-insensitively against enum names, so both "TEXT" and "text"
                        // give AnswerType.Text.
                        Question(
                            no = it.number,
                            point = it.points,
                            question = it.question,
                            example = it.example,
                            answer = it.answer,
                            label = it.label,
                            image = it.image,
                            audio = it.audio,
                            script = it.script?.let { script -> Script(script.text) },
                            // Unknown or missing types fall back to Text
                            type = it.type?.let { type ->
                                AnswerType.values().find { it.name.lowercase() == type.lowercase() } ?: AnswerType.Text
                            } ?: AnswerType.Text,
                            choices = it.choices.map {
                                // Built the same way as the description-level choices, but from
                                // this question's own list.
                                Choice(
                                    no = it.no,
                                    text = it.text,
                                    label = it.label,
                                    image = it.image
                                )
                            }
                        )
                    }
                )
            }
        )
    }
}
