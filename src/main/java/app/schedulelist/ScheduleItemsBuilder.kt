/*
 * Adds one ScheduleCardView per schedule to a lazy list. The builder is a plain function object
 * that a LazyColumn can take as its content.
 */
package app.schedulelist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.schedule.Schedule
import schedule.components.ScheduleCardView

class ScheduleItemsBuilder(private val items: List<Schedule>?) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = scope.run {
        // A null list adds no items, so the column is empty rather than failing.
        if (items != null) {
            // Items are keyed only by position.
            items(items.size) { index ->
                val schedule = items[index]
                ScheduleCardView(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    schedule = schedule
                )
            }
        }
    }
}
