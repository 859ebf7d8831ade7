package app.quiz.models

import kotlinx.serialization.Serializable

/**
 * How a question is answered; stored lowercased and read back ignoring case.
 */
@Serializable
enum class AnswerType {
    Text,
    Conversation,
    WRITING,
    ORDER_ACTIONS,
    ORDER_WORDS,
    FILL_IN_GAP,
}
