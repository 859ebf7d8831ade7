package dashboard.views

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import app.schedule.Schedule

suspend fun ScrollToPreviousPage(
    pagerState: PagerState,
    pages: State<List<Schedule>>,
) {
    if (pagerState.currentPage == 0) {
        // From page 0, this jumps to the last page index instead of going below zero.
        pagerState.animateScrollToPage(pages.value.lastIndex) // Handle wrap-around
    } else {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
