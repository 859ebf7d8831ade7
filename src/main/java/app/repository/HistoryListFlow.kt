package app.repository

import com.zaltalio.hsk.test.entities.HistoryEntity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.quiz.models.History

// Maps each emitted set of stored entities to domain histories
public class HistoryListFlow(
	private val source: Flow<ResultsChange<HistoryEntity>>
) : Flow<List<History>> {
	override suspend fun collect(collector: FlowCollector<List<History>>) {
		// Every change emits the whole current list, not only the changed items.
		source.collect { results ->
			collector.emit(results.list.map { it.toDomain() })
		}
	}
}
