/*
 * Suspends while the modal bottom sheet animates to its opposite visibility.
 */
package app.testinfo

import androidx.compose.material.ModalBottomSheetState

internal suspend fun toggleSheet(sheetState: ModalBottomSheetState) {
    with(sheetState) {
        if (isVisible) hide() else show()
    }
}
