/*
 * Holds one quiz question; choices holds nested Quiz values as options.
 */
package app.wordlist.model

data class Quiz(
    val id: String,
    val question: String,
    val meaning: String = "",
    val answer: String = "",
    val selected: Boolean = false,
    val choices: List<Quiz> = emptyList(),
)
