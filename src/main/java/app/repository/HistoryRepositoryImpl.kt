package app.repository

import com.zaltalio.hsk.test.entities.HistoryEntity
import com.zaltalio.hsk.test.entities.HistoryQuestionEntity
import java.util.UUID
import app.quiz.models.History

public class HistoryRepositoryImpl(
	private val database: t7.e_2
) : HistoryRepository {
	/**
	 * A missing id leaves storage unchanged instead of failing.
	 */
	override suspend fun deleteHistory(id: String) {
		database.p {
			val entity = f(
				HistoryEntity::class,
				"id == $0",
				id
			)
				.b()
				.a()
			entity?.let { C(it) }
		}
	}
	
	override fun findHistoryById(id: String): History? {
		val entity = database
			.f(
				HistoryEntity::class,
				"id == $0",
				id
			)
			.b()
			.a()
		return entity?.toDomain()
	}
	
	override suspend fun saveHistory(history: History) {
		database.p {
			v(HistoryEntity().apply {
				// An empty id means a new record, which gets a generated one
				this.id = history
					.id
					.takeIf(String::isNotEmpty) ?: UUID
					.randomUUID()
					.toString()
				this.testId = history.testId
				this.code = history.code
				// Only the section's id is stored, and it is null when there is no section.
				this.section = history.section?.id
				this.score = history.score
				this.duration = history.duration
				this.correct = history.correct
				this.wrong = history.wrong
				// Status is kept as its string form, so reading it back must parse that text.
				this.status = history.status.toString()
				this.createdAt = history.createdAt
				this.finishedAt = history.finishedAt
				// Each question's value is copied into a new child entity, keeping the iteration
				// order.
				history.questions.forEach {
					this.questions.add(
						HistoryQuestionEntity().apply {
							val answer = it.value.answer
							this.no = it.value.answerNo
							this.point = it.value.point
							this.answer = answer
							this.duration = it.value.duration
							this.selected = it.value.selected
							this.example = it.value.example
						}
					)
				}
			})
		}
	}
	
	/**
	 * The returned flow emits a fresh domain list every time the source emits.
	 */
	override fun observeHistoryByTestId(id: String): HistoryListFlow {
		val source = database.f(
			HistoryEntity::class,
			"testId == $0",
			id
		)
			.a()
			.G()
		return HistoryListFlow(source)
	}
}
