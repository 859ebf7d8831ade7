/*
 * Sheet state check that accepts every target state except HalfExpanded.
 */
package app.testinfo

import androidx.compose.material.ModalBottomSheetValue

object NotHalfExpandedPredicate :
    (ModalBottomSheetValue) -> Boolean by { value ->
        value != ModalBottomSheetValue.HalfExpanded
    }
