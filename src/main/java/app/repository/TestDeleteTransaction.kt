/*
 * Deletes stored tests of one type, narrowed to one section when a section is given. As a
 * (MutableRealm) -> Unit function object, it can be passed as a write block.
 */
package app.repository

import app.quiz.models.TestItem
import app.quiz.models.TestType
import com.zaltalio.hsk.test.entities.TestEntity
import io.realm.kotlin.MutableRealm

class TestDeleteTransaction(
	private val section: TestItem?,
	private val testType: TestType
) : (MutableRealm) -> Unit {
	override fun invoke(transaction: MutableRealm) {
		// A null section deletes every test of the type across all sections.
		val query = if (section != null) {
			transaction.query(
				TestEntity::class,
				"type == $0 && section == $1",
				testType.value,
				section.value
			)
		} else {
			transaction
				.query(
					TestEntity::class,
					"type == $0",
					testType.value
				)
		}
		transaction.delete(query.find())
	}
}
