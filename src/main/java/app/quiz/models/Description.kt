/*
 * Serializable question material; its optional choices and nested questions let one description
 * carry several sub-questions.
 */
package app.quiz.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded data names this type by this fixed serial name, not its Kotlin package.
 */
@Serializable
@SerialName("com.zaltalio.hsk.test.models.Description")
data class Description(
    val image: String? = null,
    val text: String? = null,
    val question: String? = null,
    val linked: Boolean = false,
    val script: Script? = null,
    val choices: List<Choice>? = null,
    val questions: List<Question>? = null
)
