/*
 * Draws the bottom bar of a practice question: a settings button, Prev, and either Submit or, once
 * the question is checked or is an example, Finish test or Next. Each click reads and replaces
 * `viewModel.session` directly, then publishes it through `viewModel.uiState`. Submit grades the
 * current question, bumps the correct or wrong count and stores the checked copy back into the
 * session. Finish stamps finish times, marks the result Done and opens the summary only after
 * `onSaved` calls back; in review mode it opens the summary at once.
 */
package app.report.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quiz.models.Record
import app.quiz.models.Question
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import java.time.Clock
import java.util.Calendar
import model.LoadState
import app.quiz.models.TestStatus
import kotlinx.datetime.toKotlinInstant

/**
 * `question` decides which buttons appear, while clicks act on
 * `viewModel.session.getCurrentQuestion()`, so both should refer to the same question.
 */
@Composable
fun BottomAppBar(
    question: Question,
    openSheet: () -> Unit,
    onSummary: (String) ->  Unit,
    modifier: Modifier = Modifier,
    viewModel: TestPracticeViewModel
) {
    Surface(
        modifier = modifier,
        shadowElevation = 8.dp
    ) {
        Card(
            shape = RoundedCornerShape(
                topStart = 16.dp, topEnd = 16.dp,
                bottomStart = 0.dp, bottomEnd = 0.dp
            ),
        ) {
            Row(
                modifier = Modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,

                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        openSheet()
                    },
                    content = {
                        Icon(
                            Icons.Filled.Settings,
                            contentDescription = "Setting button",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    },
                )
                // Prev is enabled only when `current` is above 1. For example, at `current` 1 it
                // is disabled, and at 3 it shows question 2. The click checks the bound again
                // before moving.
                val hasPrev = viewModel.session.current > 1

                Button(
                    onClick = {
                        if (viewModel.session.current > 1) viewModel.showQuestion(viewModel.session.current - 1)
                    },
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    enabled = hasPrev,
                    content = {
                        Text(text = "Prev")
                    }
                )
                // Submit appears only for an unchecked, non-example question. A checked question
                // or an example instead gets Finish test or Next.
                if (!question.isChecked && !question.`example`) {
                    // Submit stays disabled until the question has a non-blank selection, so a
                    // null or whitespace-only answer cannot be graded.
                    val enabled = !question.selected.isNullOrBlank()
                    Button(
                        onClick = {
                            var c = viewModel.session.getCurrentQuestion()
                            if (c != null) {
                                // `finishTime` is the current time in epoch milliseconds, stored
                                // on the checked copy of the question.
                                val now = Calendar.getInstance()
                                val finishTime = now.timeInMillis
                                // Marks the choice whose `no`, as text, equals `answer` as
                                // selected; other choices keep their flags. For example, answer
                                // "2" flags choice no 2. A null choice list stays null.
                                val choices = c.choices?.map { if (it.`no`.toString() == c.`answer`) it.copy(`selected` = true ) else it }
                                val q =  c.copy(`choices` =choices, `isChecked` =  true, `finishTime` = finishTime)
                                var s: Record

                                // Grading is a plain string comparison of `selected` and `answer`.
                                // For example, "2" against "2" adds 1 to `correct`, and anything
                                // else adds 1 to `wrong`.
                                if (q.`selected` == q.`answer`) {
                                    s = viewModel.session.copy(correct = viewModel.session.correct + 1)

                                } else {
                                    s = viewModel.session.copy(wrong = viewModel.session.wrong + 1)
                                }
                                // The updated tally is assigned first, so `replaceQuestion` and
                                // the copy below start from the session that already holds the new
                                // count.
                                viewModel.session = s
                                var questions = viewModel.session.replaceQuestion(q)
                                viewModel.session = viewModel.session.copy(questions = questions)
                                // A new `Ready` state with the updated session is published so
                                // observers of `uiState` can redraw.
                                viewModel.uiState.value = LoadState.Ready(viewModel.session)
                            }



                        },
                        modifier = Modifier.weight(2f),
                        enabled = enabled,
                        content = {
                            Text(text = "Submit")
                        }
                    )
                } else {
                    //checked.
                    var isLastQuestion: Boolean = false
                    // For a checked question that the session still holds, it is the last one once
                    // `current` reaches or passes the question count. For example, with 10
                    // questions, `current` 10 counts as last. Every other case needs an exact
                    // match.
                    if (question.isChecked) {
                        var c = viewModel.session.getCurrentQuestion()
                        if(c!= null) {
                            isLastQuestion = c.isChecked && viewModel.session.current >= viewModel.session.questions.size
                        } else {
                            isLastQuestion = viewModel.session.current == viewModel.session.questions.size
                        }
                    } else {
                        isLastQuestion = viewModel.session.current == viewModel.session.questions.size
                    }
                    if (isLastQuestion) {
                        Button(
                            onClick = {
                                if (!viewModel.isReview) {
                                    // Outside review, the state is set to `Idle` before the
                                    // session and result are updated and saved.
                                    viewModel.uiState.value = LoadState.Idle()
                                    // update finish time
                                    viewModel.session = viewModel.session.copy(finishedDateTime = Calendar.getInstance().timeInMillis)
                                    // `finishedAt` is the UTC instant in epoch milliseconds, while
                                    // `finishedDateTime` above comes from `Calendar` in epoch
                                    // milliseconds too.
                                    val now = Clock.systemUTC().instant()
                                    viewModel.testResult = viewModel.testResult.copy(finishedAt = now.toKotlinInstant().toEpochMilliseconds(), status = TestStatus.Done)

                                    // The summary reads the stored attempt, so it opens once the save has finished.
                                    viewModel.onSaved(false) { onSummary(viewModel.testResult.id) }

                                } else onSummary(viewModel.testResult.id)


                            }, // go to summary
                            modifier = Modifier.weight(2f),
                            content = {
                                Text(text = "Finish test")
                            }
                        )
                    } else {
                        // Next is enabled by `hasNextQuestion()`, and the click checks it again
                        // before moving to `current + 1`.
                        val hasNext = viewModel.hasNextQuestion()
                        Button(
                            onClick = {
                                if (viewModel.hasNextQuestion()) viewModel.showQuestion(viewModel.session.current + 1)
                            },
                            modifier = Modifier.weight(2f),
                            enabled = hasNext,
                            content = {
                                Text(text = "Next")
                            }
                        )

                    }
                }
            }
        }
    }
}
