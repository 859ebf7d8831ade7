/*
 * Adapts a Realm results flow into a flow of domain schedule lists, converting each entity with
 * toSchedule.
 */
package schedule.repository

import app.schedule.Schedule
import com.zaltalio.hsk.schedule.entities.ScheduleEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted set of stored entities to domain schedules
class ScheduleFlow(
    private val source: Flow<ResultsChange<ScheduleEntity>>
) : Flow<List<Schedule>> {
    override suspend fun collect(collector: FlowCollector<List<Schedule>>) {
        // Each change re-maps the whole current result list, not only the changed entries.
        source.collect { results ->
            collector.emit(results.list.map { it.toSchedule() })
        }
    }
}
