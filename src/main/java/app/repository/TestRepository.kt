package app.repository

import app.quiz.models.TestItem
import app.quiz.models.TestType
import app.quiz.models.Test
import model.Result

/**
 * getTests reads the stored tests of a type (and section or code), fetching them when forced or
 * stale; observeTests reads one stored test by id.
 */
public interface TestRepository {
	public fun observeTests(id: String): Result.Success<Test?>
	public suspend fun getTests(
		testType: TestType,
		section: TestItem?,
		code: String?,
		forceRefresh: Boolean,
	): Result<List<Test>>
}
