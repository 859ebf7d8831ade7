package dashboard.views

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import app.schedule.Schedule

suspend fun ScrollToNextPage(
    pagerState: PagerState,
    pages: State<List<Schedule>>,
) {
    // On the last page index, this wraps to page 0 instead of advancing.
    if (pagerState.currentPage == pages.value.lastIndex) {
        pagerState.animateScrollToPage(0) // Handle wrap-around
    } else {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
