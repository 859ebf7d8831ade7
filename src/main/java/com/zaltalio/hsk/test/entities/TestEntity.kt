package com.zaltalio.hsk.test.entities

import dto.ChoiceDto
import dto.DescriptionDto
import dto.QuestionDto
import dto.ScriptDto
import dto.TestDto
import enums.QuestionType
import enums.TestSection
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Stored form of a test. toDto copies the nested descriptions, questions and choices into DTOs
 * field by field.
 */
class TestEntity : RealmObject {
    @PrimaryKey
    var id: String = ""
    var code: String = ""
    var type: String = ""
    var title: String = ""
    /**
     * Kept as a raw string and turned into a TestSection only in toDto.
     */
    var section: String = ""
    var audio: String? = null
    var status: String? = null
    /**
     * Defaults to the time the object is built, in epoch milliseconds.
     */
    var created: Long = System.currentTimeMillis()
    var descriptions: RealmList<DescriptionEntity> = realmListOf()

    fun toDto(): TestDto {
        return TestDto(
            id = this.id,
            code = this.code,
            type = this.type,
            title = this.title,
            section = TestSection.fromValue(this.section),
            audio = this.audio,
            status = this.status,
            created = this.created,
            descriptions = this.descriptions.map {
                DescriptionDto(
                    text = it.text,
                    question = it.question,
                    linked = it.linked ?: false,
                    image = it.image,
                    choices = it.choices.map {
                        ChoiceDto(
                            no = it.no,
                            text = it.text,
                            label = it.label,
                            image = it.image
                        )
                    },
                    questions = it.questions.map {
                        // Question types match enum names regardless of case, so "TEXT" and "text"
                        // both give Text.
                        QuestionDto(
                            number = it.number,
                            points = it.points,
                            question = it.question,
                            example = it.example,
                            answer = it.answer,
                            label = it.label,
                            image = it.image,
                            audio = it.audio,
                            script = it.script?.let { script -> ScriptDto(script.content) },
                            // Unknown or missing types fall back to Text
                            type = it.type?.let { type ->
                                QuestionType.values().find { it.name.lowercase() == type.lowercase() } ?: QuestionType.Text
                            } ?: QuestionType.Text,
                            choices = it.choices.map {
                                ChoiceDto(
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
