package schedule.repository

import app.schedule.Schedule
import model.Result

/**
 * getSchedules reads the stored schedules around a year, fetching them when forced or stale;
 * observeSchedules follows the stored schedules that have not started yet.
 */
interface ScheduleRepository {
    suspend fun getSchedules(year: Int, forceRefresh: Boolean): Result<List<Schedule>>
    fun observeSchedules(): ScheduleFlow
}
