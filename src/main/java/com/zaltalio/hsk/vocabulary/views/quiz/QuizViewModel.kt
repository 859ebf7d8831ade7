/*
 * Loads the words named by the navigation arguments "id" and "no", turns them into quiz pages
 * through QuizMapper, and exposes the pages and a position record as Compose state. The one load
 * runs in init, and until it finishes the pages stay Idle and the record reads current 0.
 */
package com.zaltalio.hsk.vocabulary.views.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.LoadState
import model.Result
import kotlinx.coroutines.launch
import app.wordlist.model.Quiz
import app.wordlist.model.Record
import app.wordlist.model.Word
import mapper.QuizMapper
import app.vocabulary.repository.VocabularyRepository

class QuizViewModel(
    private val repository: VocabularyRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _quizState = mutableStateOf(Record(current = 0))
    val quizState: MutableState<Record> = _quizState

    private val _quizPages = mutableStateOf<LoadState<List<Quiz>>>(LoadState.Idle())
    val quizPages = _quizPages

    /**
     * A missing "id" falls back to the empty string and a missing "no" to 0, and the fetch still
     * runs with them.
     */
    private val id: String = savedStateHandle["id"] ?: ""

    private val fromNo: Int = savedStateHandle["no"] ?: 0

    private val progress: MutableState<Int> = mutableStateOf(0)
    val progressView: MutableState<Int> = progress

    init {
        viewModelScope.launch {
            when (val response: Result<List<Word>> = repository.fetchWordsById(id, fromNo)) {
                is Result.Error<*> -> _quizPages.value = LoadState.Failure(code = response.code, message = response.message)
                is Result.Success -> {
                    val quizzes = QuizMapper.map(response.data ?: emptyList())
                    _quizPages.value = LoadState.Ready(quizzes)
                    // The record moves to page 1 only once pages are Ready; total counts mapped
                    // quizzes, so null data gives current 1 and total 0.
                    _quizState.value = Record(current = 1, total = quizzes.size)
                }
            }
        }
    }
}
