/*
 * Exposes one saved test result: the historyId in saved state is looked up in the history
 * repository and published as a Ready state, starting from Idle.
 */
package com.zaltalio.hsk.test.views.testsummary

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.models.History
import app.repository.HistoryRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.LoadState

class TestSummaryViewModel(
    private val repository: HistoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val historyIdFlow = savedStateHandle.getStateFlow("historyId", "")

    /**
     * Each new id triggers a fresh lookup, and the upstream stays active for 5 seconds after the
     * last collector leaves.
     */
    val summaryState: StateFlow<LoadState<History>> = historyIdFlow.map { rawId ->
        LoadState.Ready(repository.findHistoryById(rawId))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LoadState.Idle())
}
