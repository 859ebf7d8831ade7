/*
 * Runs one test-practice session. The init block launches FetchTestCoroutine with this view model
 * and the ids from saved state. The screen then moves through questions with nextQuestion and
 * showQuestion, each of which replaces the session Record and publishes it through uiState.
 * hasNextQuestion decides when moving on is allowed, and onSaved folds the session's questions
 * into testResult and hands it to the history repository. Both session and testResult are replaced
 * with copies rather than changed in place.
 */
package com.zaltalio.hsk.test.views.testpractice

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.models.History
import app.quiz.models.HistoryQuestion
import app.quiz.models.Record
import app.repository.HistoryRepository
import app.repository.TestRepository
import app.testpractice.FetchTestCoroutine
import feedback.FeedbackRepository
import java.util.Calendar
import kotlinx.coroutines.launch
import model.LoadState

class TestPracticeViewModel(
    savedStateHandle: SavedStateHandle,
    val feedbackRepository: FeedbackRepository,
    val historyRepository: HistoryRepository,
    val testRepository: TestRepository
): ViewModel() {
    var testResult = History()
    var session = Record()
    val uiState = mutableStateOf<LoadState<Record>>(LoadState.Idle())

    /**
     * If the saved state has no value, the id falls back to an empty string and the screen is not
     * in review mode.
     */
    val testId = savedStateHandle.get<String>("id") ?: ""
    val isReview = savedStateHandle.get<Boolean>("isReview") ?: false

    init {
        val historyId = savedStateHandle.get<String>("historyId") ?: ""
        viewModelScope.launch { FetchTestCoroutine(this@TestPracticeViewModel, testId, historyId).run() }
    }

    /**
     * True only when the current question exists, is either answered (checked with a non-empty
     * selection) or an example, and current is still below the question count; with 10 questions
     * and current at 10 it returns false.
     */
    fun hasNextQuestion(): Boolean {
        val currentQuestion = session.getCurrentQuestion()
        return if (currentQuestion != null && ((currentQuestion.selected != "" && currentQuestion.isChecked) || currentQuestion.example)) {
            if(session.current < session.questions.size) true else false
        }else false
    }

    /**
     * The work runs in viewModelScope, and resetState first drops uiState back to Idle before
     * anything else happens.
     */
    fun onSaved(resetState: Boolean = false, onDone: () -> Unit = {}) {
        viewModelScope.launch {
            if(resetState) uiState.value = LoadState.Idle()
            //update what data save
            val history = testResult
            val questions = history.questions.toMutableMap()
            var globalScore = 0
            var globalCorrect = 0
            var globalIncorrect = 0
            var globalDuration = 0L

            session.questions.forEach {
                var questionResult = HistoryQuestion(
                    no = it.no,
                    answer = it.answer,
                    example = it.example,
                    point = it.point
                )
                if(it.isChecked) questionResult = questionResult.copy(selected = it.selected)
                // A duration already stored in the history for this question number is kept in
                // preference to a newly derived one.
                val prevResult = history.questions[it.no]
                if(prevResult != null) {
                    questionResult = questionResult.copy(duration = prevResult.duration)
                }
                // Without a stored duration, derive it from the question's own timestamps
                if (questionResult.duration == 0L && (it.finishTime ?: 0L) > 0L) {
                    // For example, startTime 1000 and finishTime 4500 give 3500; a missing
                    // startTime counts as 0.
                    questionResult = questionResult.copy(
                        duration = (it.finishTime ?: 0L) - (it.startTime ?: 0L)
                    )
                }
                globalDuration += questionResult.duration
                // Examples never count toward the totals, and an unsubmitted (not stored) selection
                // counts as neither correct nor incorrect.
                if(!it.example) {
                    if(questionResult.selected != null) {
                        // Only checked selections are stored, so this compares the session
                        // selection; for example, two correct 2-point questions and one wrong one
                        // give score 4, correct 2, wrong 1.
                        if (it.answer == it.selected) {
                            globalCorrect++
                            globalScore += it.point
                        }else globalIncorrect++
                    }
                }
                questions[it.no] = questionResult
            }

            testResult = history.copy(
                score = globalScore,
                correct = globalCorrect,
                wrong = globalIncorrect,
                duration = globalDuration,
                questions = questions
            )
            // Exceptions from logging or saving are printed and not rethrown.
            try {
                Log.d("TAG", "onSaved: $testResult")
                historyRepository.saveHistory(testResult)
            }catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs once the save has finished (or failed).
            onDone()
        }
    }

    fun nextQuestion() {
        // The first call stamps the session start time, and later calls keep it.
        session = if(session.startDateTime == null) {
            session.copy(
                startDateTime = Calendar.getInstance().timeInMillis
            )
        }else session
        // Advances by one until current reaches the question count; for example, with 5 questions
        // and current at 5 it shows question 5 again.
        if(session.current < session.questions.size) {
            showQuestion(session.current + 1)
        }else showQuestion(session.current)
    }

    fun showQuestion(position: Int) {
        // If a question is found at the new position, the label and question list are refreshed
        // from it; otherwise only current changes before Ready is published.
        session = session.copy(current = position)
        session.getCurrentQuestion()?.let {
            val updatedQuestions = session.replaceQuestion(it)
            session = session.copy(
                label = it.no.toString(),
                questions = updatedQuestions
            )
        }
        Log.d("TAG", "triggerQuestion: $session")
        uiState.value = LoadState.Ready(session)
    }
}
