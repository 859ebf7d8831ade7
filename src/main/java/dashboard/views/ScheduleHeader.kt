/*
 * Renders the schedule section: a title row with a link to the schedules screen, a height-bounded
 * horizontal pager, and a page indicator below it. The link label compares the view model's count
 * flow with the number of loaded schedules. The pager and the indicator both read and move the
 * caller-owned PagerState. Their scrolls run in the caller's coroutine scope. The drag-end clamp
 * and the indicator read items.value each time they run, so they follow list changes without
 * recreating the gesture handler.
 */
package dashboard.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaltalio.hsk.dashboard.DashboardViewModel
import app.dashboard.views.PagerIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.schedule.Schedule

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.ScheduleHeader(
    viewModel: DashboardViewModel,
    pagerState: PagerState,
    navController: NavController,
    items: State<List<Schedule>>,
    scope: CoroutineScope,
) {
    // Subscribes to countState so the section recomposes whenever a new count is emitted.
    val state = viewModel.countState.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) gives the title all leftover width, which pushes the link row to the far
            // end.
            Text(
                "Schedule",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
            Row(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .clickable {
                        // launchSingleTop stops a second copy of the schedules destination from
                        // being pushed when it is already on top of the back stack.
                        navController.navigate("schedules/home") {
                            launchSingleTop = true
                        }
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label shows the loaded size, not the count. With a count of 5 and 3 items it
                // reads "3 + items", and with 1 item it reads "1 + item". A count equal to or
                // below the size gives "See more".
                val text = if (state.value > items.value.size) {
                    if (items.value.size == 1) "${items.value.size} + item" else "${items.value.size} + items"
                } else {
                    "See more"
                }
                Text(
                    text,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The label font size's number is reused as dp, so a 12.sp style gives a 12.dp
                // icon.
                Icon(
                    Icons.Default.ArrowForward,
                    contentDescription = "more",
                    modifier = Modifier.size(MaterialTheme.typography.labelMedium.fontSize.value.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        HorizontalPager(
            modifier = Modifier
                .heightIn(min = 120.dp, max = 200.dp)
                .pointerInput(Unit) {
                    // The pointerInput key is Unit, so this detector is never restarted. It still
                    // sees fresh values because it reads the State objects when each drag ends.
                    detectDragGestures(
                        onDragStart = { _: Offset -> },
                        onDragEnd = {
                            // Keeps the pager on a page that still exists once a drag ends
                            scope.launch {
                                // If the current page is 4 and there are 3 items, lastIndex 2
                                // sends the pager to page 2. An empty list gives lastIndex -1,
                                // which is raised to 0.
                                pagerState.animateScrollToPage(
                                    pagerState.currentPage.coerceAtMost(items.value.lastIndex.coerceAtLeast(0))
                                )
                            }
                        },
                        onDrag = { _: PointerInputChange, _: Offset -> },
                    )
                },
            state = pagerState,
            pageSpacing = 8.dp,
        ) {
            // Each page gets the whole items State plus its own page index.
            PageItemContent(items, it)
        }

        // The dot count comes from the list size. Tapping a dot jumps to that page without
        // animation.
        PagerIndicator(
            modifier = Modifier.fillMaxWidth(),
            count = items.value.size,
            selectedIndex = pagerState.currentPage
        ) { index -> scope.launch { pagerState.scrollToPage(index) } }
    }
}
