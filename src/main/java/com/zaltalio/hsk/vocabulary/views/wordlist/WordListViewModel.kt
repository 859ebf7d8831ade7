/*
 * Loads the words named by the navigation arguments "id" and "no" once in init and exposes them as
 * Compose state, which moves from Idle to Ready or Failure; null data becomes an empty list.
 */
package com.zaltalio.hsk.vocabulary.views.wordlist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.LoadState
import model.Result
import kotlinx.coroutines.launch
import app.wordlist.model.Word
import app.vocabulary.repository.VocabularyRepository

class WordListViewModel(
    private val repository: VocabularyRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _wordList = mutableStateOf<LoadState<List<Word>>>(LoadState.Idle())
    val wordList: MutableState<LoadState<List<Word>>> = _wordList

    /**
     * Missing arguments fall back to the empty string and 0, and the fetch still runs with those
     * values.
     */
    private val id: String = savedStateHandle["id"] ?: ""
    private val no: Int = savedStateHandle["no"] ?: 0

    init {
      viewModelScope.launch {
          when (val response: Result<List<Word>> = repository.fetchWordsById(id, no)) {
              is Result.Error<*> -> _wordList.value = LoadState.Failure(code = response.code, message = response.message)
              is Result.Success -> _wordList.value = LoadState.Ready(response.data ?: emptyList())
          }
      }
    }
}
