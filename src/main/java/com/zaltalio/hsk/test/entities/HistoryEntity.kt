/*
 * Stores one test attempt and its question entities as a Realm object, and converts it to the
 * domain History model. The stored fields are copied across unchanged, the text status becomes a
 * TestStatus, and the question list becomes a map keyed by question number.
 */
package com.zaltalio.hsk.test.entities

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey
import io.realm.kotlin.types.RealmObject
import app.quiz.models.History
import app.quiz.models.HistoryQuestion
import app.quiz.models.TestItem
import app.quiz.models.TestStatus

open class HistoryEntity : RealmObject {

    /**
     * Primary key, so each stored HistoryEntity needs a distinct id.
     */
    @PrimaryKey
    var id: String = ""
    var testId: String = ""
    var code: String = ""
    var section: String? = null
    var score: Int = 0
    var duration: Long = 0
    var correct: Int = 0
    var wrong: Int = 0
    var status: String = ""
    var createdAt: Long = 0
    var finishedAt: Long? = null
    var questions: RealmList<HistoryQuestionEntity> = realmListOf()

    /**
     * Convert to domain model
     */
    fun toDomain(): History {
        // Matching ignores case, so "progress" and "PROGRESS" both give TestStatus.Progress, and
        // an empty or unrecognised status also falls back to Progress.
        val statusEnum = TestStatus.values().find {
            it.name.lowercase() == status.lowercase()
        } ?: TestStatus.Progress
        // Questions are sorted by number and keyed by it, so if two entities share a number, only
        // the one later in the stable sort is kept.
        return History(
            id = id,
            testId = testId,
            code = code,
            section = TestItem.fromValue(section),
            score = score,
            duration = duration,
            correct = correct,
            wrong = wrong,
            finishedAt = finishedAt,
            status = statusEnum,
            createdAt = createdAt,
            questions = questions
                .sortedBy { it.no }
                .associate { entity ->
                    entity.no to HistoryQuestion(
                        no = entity.no,
                        point = entity.point,
                        duration = entity.duration,
                        selected = entity.selected,
                        answer = entity.answer,
                        example = entity.example,
                    )
                }
        )
    }
}
