/*
 * Shows one schedule card for a page index, which must fall within the current list.
 */
package dashboard.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.schedule.Schedule
import schedule.components.ScheduleCardView

@Composable
fun PageItemContent(
    items: State<List<Schedule>>,
    index: Int,
) {
    ScheduleCardView(schedule = items.value[index])
}
