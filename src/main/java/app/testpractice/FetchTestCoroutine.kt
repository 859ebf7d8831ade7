/*
 * Builds the practice session for one test from the repository result. It copies the test's
 * identity into the session, picks an mp3 path for listening sections, and flattens every
 * description's questions into one list, prefixing image paths with the test key and marking
 * choices from each question's stored answer. It then starts a fresh test result with a random id
 * and the current time. A repository error sets a failure state and returns, while a found or
 * missing test both go on to the optional history restore, which reads the session built above,
 * and then to nextQuestion.
 */
package app.testpractice

import app.quiz.models.Choice
import app.quiz.models.Question
import app.quiz.models.QuestionIdComparator
import app.quiz.models.QuestionOrderComparator
import app.quiz.models.QuestionSortComparator
import app.quiz.models.Test
import app.quiz.models.TestItem
import com.zaltalio.hsk.test.views.testpractice.TestPracticeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.LoadState
import model.Result
import java.util.Calendar
import java.util.UUID

/**
 * Loads the test into the view model's session, restores saved answers from history when a
 * history id is given, then advances to the next question.
 */
class FetchTestCoroutine(
    private val viewModel: TestPracticeViewModel,
    private val id: String,
    private val historyId: String?
) {
    suspend fun run() {
        // Only the error branch below replaces this state within this method.
        viewModel.uiState.value = LoadState.Idle()
        when (val result = viewModel.testRepository.observeTests(id) as Result<Test?>) {
            is Result.Success -> {
                val test = result.data
                if (test != null) {
                    // Fields not named here keep the values of the session held before the load.
                    viewModel.session.copy(
                        id = test.id,
                        title = test.title,
                        code = test.code,
                        section = test.section,
                    ).run {
                        viewModel.session = this
                    }
                    val mp3 = test.run {
                        // For example, audio "part1.mp3" in a listening section yields
                        // getAudioPath(), while a ".wav" file, an empty value or any other section
                        // yields null, which clears the session audio below.
                        if (section == TestItem.Listening &&
                            (!audio.isNullOrEmpty() && audio.orEmpty().endsWith(".mp3"))
                        ) {
                            getAudioPath()
                        } else {
                            null
                        }
                    }

                    val questions = mutableListOf<Question>()
                    // With no descriptions the session ends up with an empty question list.
                    test.descriptions?.forEach { c ->
                        c.run {
                            copy(
                                choices = choices?.run {
                                    map {
                                        // A choice image "c1.png" becomes "<test key>/c1.png", and
                                        // null or empty images are left untouched; the description
                                        // image gets the same prefix just after.
                                        val x = it.image
                                        if (x.isNullOrEmpty()) it else it.copy(
                                            image = "${test.getKey()}/$x",
                                        )
                                    }
                                }
                            ).run {
                                val x = image
                                if (x.isNullOrEmpty()) this else copy(image = "${test.getKey()}/$x")
                            }.run {
                                this.questions?.run {
                                    // This ordering only sets insertion order; the whole list is
                                    // sorted again by QuestionIdComparator when stored, and that
                                    // sort keeps this order among ties.
                                    sortedWith(QuestionSortComparator())
                                }?.forEach { d ->
                                    var q = d
                                    if (q.isChecked) {
                                        q = q.copy(isChecked = true)
                                    }
                                    var questionImage = q.image
                                    if (!questionImage.isNullOrEmpty()) {
                                        questionImage = "${test.getKey()}/$questionImage"
                                        q = q.copy(image = questionImage)
                                    }

                                    // The type decides where choices come from and how selection
                                    // is derived.
                                    val item = when (q.type) {
                                        Question.TypeText, Question.TypeError -> {
                                            // Text and error questions keep their choices as they
                                            // are, without the image prefix.
                                            q.copy(label = "")
                                        }

                                        Question.TypeHidden, Question.TypeUnknown -> {
                                            // choices come from the description, only number and selection are kept
                                            val choices = this.choices?.map { choice ->
                                                Choice(
                                                    no = choice.no,
                                                    selected = q.isChecked && choice.no.toString() == q.answer,
                                                )
                                            }
                                            q.copy(choices = choices)
                                        }

                                        else -> {
                                            // The question's own choices are used, and a stored
                                            // selection is overwritten only when the question is
                                            // checked; otherwise each choice keeps its stored
                                            // state.
                                            val choices = q.choices?.map {
                                                var c = it
                                                if (q.isChecked) c =
                                                    c.copy(selected = (q.answer == c.no.toString()))
                                                val image = c.image
                                                if (image.isNullOrEmpty()) c else c.copy(
                                                    image = "${test.getKey()}/$image",
                                                )
                                            }
                                            q.copy(choices = choices)
                                        }
                                    }
                                    // Each question keeps its description with the question list
                                    // emptied, so descriptions do not nest the full question set
                                    // inside every question.
                                    questions.add(
                                        item.copy(
                                            description = this.copy(questions = emptyList())
                                        )
                                    )
                                }
                            }
                        }
                    }

                    viewModel.session.run {
                        // Audio is null for non-listening tests, so the value from any earlier
                        // session does not carry over.
                        copy(
                            audio = mp3,
                            questions = questions.sortedWith(QuestionIdComparator()),
                        )
                    }.run {
                        viewModel.session = this
                    }

                    // Every load starts a new result record with a fresh id and timestamp; its
                    // other fields are copied from the current result.
                    viewModel.testResult.copy(
                        id = UUID.randomUUID().toString(),
                        testId = test.id,
                        code = test.code,
                        section = test.section,
                        createdAt = Calendar.getInstance().timeInMillis,
                    ).run {
                        viewModel.testResult = this
                    }
                }
            }

            is Result.Error -> {
                viewModel.uiState.value = LoadState.Failure(
                    code = result.code,
                    message = result.message,
                )
                // Returning here skips the history restore and nextQuestion, so the failure state
                // stays visible.
                return
            }
        }

        // A null or blank history id skips the restore entirely.
        if (historyId.orEmpty().isNotBlank()) {
            // The history fetch runs on the IO dispatcher, and the rest of run continues once it
            // returns.
            val result = withContext(Dispatchers.IO) {
                FetchHistoryCoroutine(viewModel, historyId.orEmpty()).run()
            }

            // With no history found, the fresh result and the session built above are kept
            // unchanged.
            if (result != null) {
                viewModel.testResult = result

                // restore the answers saved in the history
                val questions = mutableListOf<Question>()
                val session = viewModel.session
                var count = 0
                session.questions.forEach { q ->
                    var question = q
                    if (viewModel.isReview) {
                        // In review every question is marked checked, including those with no
                        // saved answer.
                        question = question.copy(isChecked = true)
                    }
                    // Only history entries with a selection that are not examples are restored.
                    // The choice matching the saved selection is marked selected.
                    if (
                        result.questions[q.no]?.run {
                            selected != null && !example
                        } == true
                    ) {
                        val item = result.questions[q.no]!!

                        // count ends as the largest restored question number and becomes the
                        // current position, so nextQuestion resumes after it. Review mode resets it
                        // to 0, so review starts at the first question.
                        if (count < q.no) {
                            count = q.no
                        }

                        question = question.run {
                            // Every choice is rewritten, so a saved selection "3" selects choice 3
                            // and clears any earlier selection on the others.
                            val choices = choices?.map { c ->
                                c.copy(selected = (c.no.toString() == item.selected))
                            }
                            copy(
                                choices = choices,
                                selected = item.selected,
                                isChecked = true,
                            )
                        }
                    }

                    questions.add(question)
                }

                if (viewModel.isReview) count = 0
                // The restored list is ordered by QuestionOrderComparator, and the score, wrong
                // and correct totals are taken from the history result.
                questions.sortedWith(QuestionOrderComparator())
                    .run {
                        session.copy(
                            score = viewModel.testResult.score,
                            wrong = viewModel.testResult.wrong,
                            correct = viewModel.testResult.correct,
                            current = count,
                            questions = this,
                        )
                    }.run {
                        viewModel.session = this
                    }
            }
        }

        // Called after the session is final, so it moves on from the restored position or from the
        // initial one.
        viewModel.nextQuestion()
    }
}
