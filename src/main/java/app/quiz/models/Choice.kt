/*
 * Serializable answer option holding its number, a selection flag and optional text, label and
 * image.
 */
package app.quiz.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded data names this type by this fixed serial name, not its Kotlin package.
 */
@Serializable
@SerialName("com.zaltalio.hsk.test.models.Choice")
data class Choice(
    val no: Int = 0,
    val selected: Boolean = false,
    val text: String? = null,
    val label: String? = null,
    val image: String? = null
)
