/*
 * Holds the schedule list's load state, which starts as Loading, and on creation runs
 * LoadSchedulesCoroutine in the ViewModel scope with this ViewModel and false.
 */
package com.zaltalio.hsk.schedule.views.schedulelist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.Schedule
import app.schedulelist.LoadSchedulesCoroutine
import model.LoadState
import schedule.repository.ScheduleRepository
import kotlinx.coroutines.launch

class ScheduleListViewModel(val repository: ScheduleRepository) : ViewModel() {
    val uiState: MutableState<LoadState<List<Schedule>>> = mutableStateOf(LoadState.Loading())
    /**
     * This is the same MutableState object as uiState, so a write through either name shows in
     * both.
     */
    val state: MutableState<LoadState<List<Schedule>>> = uiState

    init {
        viewModelScope.launch(block = LoadSchedulesCoroutine(this, false))
    }
}
