/*
 * Loads the list of tests for the level named by the "type" navigation argument and publishes it
 * through uiState as a load state. The level also decides which category filters the screen
 * offers. The init block runs one fetch after a 300 ms delay, and every later fetch call replaces
 * uiState in the same way.
 */
package com.zaltalio.hsk.test.views.testlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.models.Test
import app.quiz.models.TestItem
import app.quiz.models.TestType
import app.repository.TestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.LoadState
import model.Result

class TestListViewModel(
        private val repository: TestRepository,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {
	/**
	 * This is read only by the first fetch in init; changing it does not refetch on its own,
	 * because fetch takes the category as an argument.
	 */
	val selectedCategory = MutableStateFlow<TestItem?>(null)

	val selectedLevel: StateFlow<TestType?> =
	        savedStateHandle
	                .getStateFlow("type", "")
	                .map { TestType.fromString(it) }
	                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

	val filterTypes: StateFlow<List<TestItem?>> =
	        selectedLevel
	                .map { level ->
		                val types: List<TestItem?> =
		                        listOf(null, TestItem.Reading, TestItem.Listening)
		                // Levels One and Two give [null, Reading, Listening]; any other level,
		                // including null, gives [Writing, null, Reading, Listening].
		                if (level == TestType.One || level == TestType.Two) {
			                types
		                } else {
			                listOf(TestItem.Writing) + types
		                }
	                }
	                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

	val uiState = MutableStateFlow<LoadState<List<Test>>>(LoadState.Idle())

	init {
		viewModelScope.launch {
			delay(300)
			// With WhileSubscribed, selectedLevel stays null until something collects it, so the
			// level falls back to the "type" argument read directly; a null level skips this first
			// fetch.
			(selectedLevel.value ?: TestType.fromString(savedStateHandle.get<String>("type")))
			        ?.let { type -> fetch(type, selectedCategory.value, false) }
		}
	}

	suspend fun fetch(type: TestType, category: TestItem?, refresh: Boolean) {
		// Idle is set before the request, so the previous Ready or Failure is not shown while
		// loading.
		uiState.value = LoadState.Idle()
		try {
			uiState.value =
			        when (val result =
			                       withContext(Dispatchers.IO) {
				                       repository.getTests(type, category, null, refresh)
			                       }
			        ) {
				        is Result.Error ->
				                LoadState.Failure(result.code, result.message, result.data)
				        is Result.Success -> LoadState.Ready(result.data)
			        }
		} catch (e: Exception) {
			// A thrown exception keeps only its message, while a Result.Error above also keeps its
			// code and data.
			uiState.value = LoadState.Failure(message = e.message)
		}
	}
}
