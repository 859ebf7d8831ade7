package app.repository

import u4.TestItem
import u4.TestType
import app.quiz.models.Test
import model.Result

/**
 * observeTests takes the type as a plain string, fetchRemoteTests as TestType.
 */
public interface TestRepository {
	public fun observeTests(type: String): Result.Constant
	public suspend fun fetchRemoteTests(
		type: TestType,
		section: TestItem?,
		accessCode: String,
		flag: Boolean,
	): Result<List<Test>>
}
