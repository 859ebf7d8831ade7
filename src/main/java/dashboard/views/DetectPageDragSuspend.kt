/*
 * Maps horizontal drags to pager moves. Each drag event is consumed. A negative delta then
 * launches a scroll to the next page, and a positive delta launches a scroll to the previous page.
 */
package dashboard.views

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.schedule.Schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun PointerInputScope.DetectPageDragSuspend(
    scope: CoroutineScope,
    pagerState: PagerState,
    pages: State<List<Schedule>>,
) {
    detectHorizontalDragGestures { change, dragAmount ->
        change.consume()

        // This runs on every drag event rather than once per gesture, and a delta of exactly 0
        // matches neither branch.
        when {
            dragAmount < 0 -> { // Swipe left → next page
                scope.launch {
                    ScrollToNextPage(
                        pagerState = pagerState,
                        pages = pages,
                    )
                }
            }

            dragAmount > 0 -> { // Swipe right → previous page
                scope.launch {
                    ScrollToPreviousPage(
                        pagerState = pagerState,
                        pages = pages,
                    )
                }
            }
        }
    }
}
