package app.views.components

import app.quiz.models.Choice
import app.quiz.models.Question

/**
 * Appends the choice's text to the current answer when it is not used yet,
 * otherwise removes it from where it is used ([index]), and reports the new answer.
 */
internal class WordTapAction(
    private val question: Question,
    private val index: Int,
    private var answer: String,
    private val token: Choice,
    private val onChanged: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Example and already checked questions ignore taps, so a graded answer cannot change.
        if (question.example || question.isChecked) return
        if (index == -1) {
            answer += token.text
        } else {
            answer = try {
                // Removes only the used word at index; a null text lands in the catch and empties
                // the answer.
                answer.removeRange(index, index + token.text!!.length)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        onChanged(answer)
    }
}
