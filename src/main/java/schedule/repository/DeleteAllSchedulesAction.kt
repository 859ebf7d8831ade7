/*
 * Realm write action that deletes every stored schedule.
 */
package schedule.repository

import com.zaltalio.hsk.schedule.entities.ScheduleEntity
import io.realm.kotlin.MutableRealm

/** Remove all schedules stored in realm */
object DeleteAllSchedulesAction : (MutableRealm) -> Unit {
    override fun invoke(transaction: MutableRealm) {
        // TRUEPREDICATE matches every row.
        transaction.delete(transaction.query(ScheduleEntity::class, "TRUEPREDICATE"))
    }
}
