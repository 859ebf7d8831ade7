package dashboard.views

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.google.android.gms.internal.measurement.j2_2
import app.schedule.Schedule

suspend fun ScrollToPreviousPage(
    pagerState: PagerState,
    pages: State<List<Schedule>>,
) {
    if (pagerState.currentPage == 0) {
        // From page 0, this jumps to the index returned by j2_2.L instead of going below zero.
        pagerState.animateScrollToPage(j2_2.L(pages.value)) // Handle wrap-around
    } else {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
