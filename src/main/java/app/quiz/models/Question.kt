package app.quiz.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed rather than taken from the package, so moving or renaming this class
 * leaves it unchanged. Every field has a default, so absent keys still decode.
 */
@Serializable
@SerialName("com.example.hsk.test.models.Question")
data class Question(
    val no: Int = 0,
    val point: Int = 1,
    val answer: String = "",
    val example: Boolean = false,
    val image: String? = null,
    val label: String? = null,
    val question: String? = null,
    val audio: String? = null,
    val script: Script? = null,
    val type: AnswerType? = null,
    val choices: List<Choice>? = null,
    val description: Description? = null,
    val selected: String? = null,
    val isChecked: Boolean = false,
    val startTime: Long? = null,
    val finishTime: Long? = null
) {
    companion object {
        // Type groups the practice loader branches on (app/testpractice/FetchTestCoroutine.kt).
        // None has a counterpart in AnswerType (Conversation questions carry their own lettered
        // choices, which the description only repeats); the groups match only a missing type,
        // which stored tests never have.
        val TypeText: AnswerType? = null
        val TypeError: AnswerType? = null
        val TypeHidden: AnswerType? = null
        val TypeUnknown: AnswerType? = null
    }
}
