/*
 * Declares the storage operations for test histories: save, lookup, observation by test id and
 * deletion.
 */
package app.repository

import app.quiz.models.History

public interface HistoryRepository {
	public suspend fun saveHistory(history: History)
	public fun findHistoryById(id: String): History?
	public fun observeHistoryByTestId(id: String): HistoryListFlow
	public suspend fun deleteHistory(id: String)
}
