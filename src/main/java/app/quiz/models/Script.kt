/*
 * Serializable container for one block of text, which defaults to empty.
 */
package app.quiz.models

import kotlinx.serialization.Serializable

@Serializable
data class Script(

    val text: String = "",

)
