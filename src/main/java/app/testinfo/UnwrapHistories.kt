package app.testinfo

import androidx.compose.runtime.State
import app.quiz.models.History

/**
 * The current history list; read during composition, so the reader recomposes when it changes.
 */
internal fun unwrapHistories(histories: State<List<History>>): List<History> = histories.value
