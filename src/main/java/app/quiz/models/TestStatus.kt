package app.quiz.models

/**
 * State of an attempt, stored by name.
 */
enum class TestStatus {
    Progress,
    Done,
}
