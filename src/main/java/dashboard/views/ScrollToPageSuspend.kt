/*
 * Jumps straight to the page, without the animation that swipes use.
 */
package dashboard.views

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToPageSuspend(
    pagerState: PagerState,
    page: Int,
) {
    pagerState.scrollToPage(page)
}
