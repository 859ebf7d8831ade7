package app.repository

import com.zaltalio.hsk.test.entities.HistoryEntity
import com.zaltalio.hsk.test.entities.HistoryQuestionEntity
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import java.util.UUID
import app.quiz.models.History

public class HistoryRepositoryImpl(
	private val database: Realm
) : HistoryRepository {
	override suspend fun deleteHistory(id: String) {
		database.write {
			// The lookup runs inside the write block because Realm can only delete objects managed
			// by the mutable transaction; an unknown id leaves the store unchanged.
			val entity = query(
				HistoryEntity::class,
				"id == $0",
				id
			)
				.first()
				.find()
			entity?.let { delete(it) }
		}
	}
	
	override fun findHistoryById(id: String): History? {
		val entity = database
			.query(
				HistoryEntity::class,
				"id == $0",
				id
			)
			.first()
			.find()
		return entity?.toDomain()
	}
	
	override suspend fun saveHistory(history: History) {
		database.write {
			// With UpdatePolicy.ALL, an existing object with the same primary key is overwritten
			// instead of rejected.
			copyToRealm(HistoryEntity().apply {
				// An empty id means a new record, which gets a generated one
				this.id = history
					.id
					.takeIf(String::isNotEmpty) ?: UUID
					.randomUUID()
					.toString()
				this.testId = history.testId
				this.code = history.code
				this.section = history.section?.value
				this.score = history.score
				this.duration = history.duration
				this.correct = history.correct
				this.wrong = history.wrong
				this.status = history.status.toString()
				this.createdAt = history.createdAt
				this.finishedAt = history.finishedAt
				// Only the map values are stored; the keys of history.questions are not written.
				history.questions.forEach {
					this.questions.add(
						HistoryQuestionEntity().apply {
							this.no = it.value.no
							this.point = it.value.point
							this.answer = it.value.answer
							this.duration = it.value.duration
							this.selected = it.value.selected
							this.example = it.value.example
						}
					)
				}
			}, UpdatePolicy.ALL)
		}
	}
	
	override fun observeHistoryByTestId(id: String): HistoryListFlow {
		// There is no first() here, so every matching history is observed and the flow re-emits
		// when any of them changes.
		val source = database.query(
			HistoryEntity::class,
			"testId == $0",
			id
		)
			.find()
			.asFlow()
		return HistoryListFlow(source)
	}
}
