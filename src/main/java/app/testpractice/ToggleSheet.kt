/*
 * Switches a modal bottom sheet to the opposite of its current visibility.
 */
package app.testpractice

import androidx.compose.material.ModalBottomSheetState

suspend fun toggleSheet(sheetState: ModalBottomSheetState) {
    if (sheetState.isVisible)
        sheetState.hide()
    else
        sheetState.show()

}
