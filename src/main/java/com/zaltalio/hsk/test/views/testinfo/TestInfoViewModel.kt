package com.zaltalio.hsk.test.views.testinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.models.History
import app.quiz.models.Test
import app.repository.HistoryRepository
import app.repository.TestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TestInfoViewModel(
        val repository: TestRepository,
        val historyRepository: HistoryRepository,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {
	/**
	 * Reads the "id" navigation argument, falling back to an empty string when the key is absent.
	 */
	val idFlow: StateFlow<String> = savedStateHandle.getStateFlow("id", "")
	val draft = MutableStateFlow<History?>(null)

	/**
	 * Emits null before the first load, for an empty id and when no test is stored under the id.
	 * The upstream stays active for 5 s after the last subscriber leaves.
	 */
	val testInfo: StateFlow<Test?> =
	        idFlow
	                .map { id ->
		                if (id.isNullOrEmpty()) {
			                null
		                } else {
			                // Runs on the IO dispatcher, once per distinct id emitted.
			                withContext(Dispatchers.IO) { repository.observeTests(id) }.data
		                }
	                }
	                .stateIn(
	                              scope = viewModelScope,
	                              started = SharingStarted.WhileSubscribed(5000),
	                              initialValue = null
	                )

	// Observe History
	val history =
	        historyRepository
	                .observeHistoryByTestId(idFlow.value)
	                .stateIn(
	                              scope = viewModelScope,
	                              started = SharingStarted.WhileSubscribed(5000),
	                              initialValue = emptyList()
	                )

	/**
	 * Deletes one history; the observed history list then drops it.
	 */
	suspend fun deleteHistory(id: String) {
		historyRepository.deleteHistory(id)
	}
}
