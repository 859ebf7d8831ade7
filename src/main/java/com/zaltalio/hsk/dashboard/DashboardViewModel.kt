/*
 * Keeps the dashboard's schedule preview: it watches the repository's schedule stream, exposing
 * the first five schedules plus the full count, and on creation asks the repository for the
 * current year's schedules on the IO dispatcher.
 */
package com.zaltalio.hsk.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.Schedule
import schedule.repository.ScheduleRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel(val repository: ScheduleRepository) : ViewModel() {

    // total number of schedules, updated each time the flow emits
    val countState = MutableStateFlow(0)
    val summaries: StateFlow<List<Schedule>> = repository.observeSchedules().map {
        // The count is set inside map, so it only updates while summaries has a collector; stateIn
        // stops upstream collection 5 seconds after the last subscriber leaves.
        countState.value = it.count()
        it.take(5)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000),  emptyList())

    init {
        viewModelScope.launch {
            try {
                val year = Calendar.getInstance().get(Calendar.YEAR)
                withContext(Dispatchers.IO) {
                    repository.getSchedules(year, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
