/*
 * Launches the suspending page jump in the given scope, so it can serve as a plain (Int) -> Unit
 * callback.
 */
package dashboard.views

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageLauncher(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        scope.launch {
            ScrollToPageSuspend(pagerState, page)
        }
    }
}
