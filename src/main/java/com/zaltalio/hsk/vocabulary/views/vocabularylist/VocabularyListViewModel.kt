/*
 * Holds the vocabulary list as Compose state. init loads it once through fetchAll(false) and sets
 * Ready or Failure, with null data treated as an empty list. Later reloads go through
 * loadVocabularies, which builds a RetrieveVocabularyTask from this view model and the refresh
 * flag and invokes it in the caller's coroutine.
 */
package com.zaltalio.hsk.vocabulary.views.vocabularylist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.LoadState
import model.Result
import kotlinx.coroutines.launch
import app.wordlist.model.Vocabulary
import app.vocabulary.repository.VocabularyRepository
import vocabulary.list.ui.RetrieveVocabularyTask

class VocabularyListViewModel(
    val repository: VocabularyRepository,
) : ViewModel() {

    private val _vocabularies = mutableStateOf<LoadState<List<Vocabulary>>>(LoadState.Idle())
    val vocabularies: MutableState<LoadState<List<Vocabulary>>> = _vocabularies

    init {
        viewModelScope.launch {
            when (val response = repository.fetchAll(false)) {
                is Result.Error -> _vocabularies.value = LoadState.Failure(code = response.code, message = response.message)
                is Result.Success -> _vocabularies.value = LoadState.Ready(response.data ?: emptyList())
            }
        }
    }

    /**
     * Reloads the vocabularies; forceRefresh downloads them again even when the stored copy is fresh.
     */
    suspend fun loadVocabularies(forceRefresh: Boolean) = RetrieveVocabularyTask(this, forceRefresh)()
}
