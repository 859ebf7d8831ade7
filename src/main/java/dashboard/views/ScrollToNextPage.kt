package dashboard.views

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.google.android.gms.internal.measurement.j2_2
import app.schedule.Schedule

suspend fun ScrollToNextPage(
    pagerState: PagerState,
    pages: State<List<Schedule>>,
) {
    // On the page index returned by j2_2.L, this wraps to page 0 instead of advancing.
    if (pagerState.currentPage == j2_2.L(pages.value)) {
        pagerState.animateScrollToPage(0) // Handle wrap-around
    } else {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
