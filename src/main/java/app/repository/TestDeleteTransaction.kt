package app.repository

import com.zaltalio.hsk.test.entities.TestEntity
import u4.TestItem
import u4.TestType

class TestDeleteTransaction(
	private val section: TestItem?,
	private val testType: TestType
) : (t7.d) -> Unit {
	override fun invoke(transaction: t7.d) {
		// With a section, only tests matching both type and section are removed; without one,
		// every test of the type is removed.
		val query = if (section != null) {
			transaction.f(
				TestEntity::class,
				"type == $0 && section == $1",
				testType.id,
				section.id
			)
		} else {
			transaction
				.f(
					TestEntity::class,
					"type == $0",
					testType.id
				)
		}
		transaction.C(query.a())
	}
}
