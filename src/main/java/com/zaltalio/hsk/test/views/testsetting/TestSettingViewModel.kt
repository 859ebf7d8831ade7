/*
 * Holds the test's font-size setting. Float values pass through the debouncer into fontSizeState,
 * and currentTextSize maps the chosen size to sp each time it is read.
 */
package com.zaltalio.hsk.test.views.testsetting

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DebounceAction

class TestSettingViewModel : ViewModel() {
    val fontSizeState = mutableStateOf<FontSize>(FontSize.MediumSize)
    val currentTextSize: TextUnit
        get() = when (fontSizeState.value) {
            FontSize.MediumSize -> 14.sp
            FontSize.SmallSize -> 12.sp
            FontSize.LargeSize -> 18.sp
            FontSize.ExtraLargeSize -> 22.sp
        }

    /**
     * Buckets the debounced value: below 2 is small, 2 up to 3 is medium, 3 up to 4 is large, and
     * 4 or more is extra large. For example, 2.7 gives MediumSize, which is 14.sp. A NaN matches
     * no branch and leaves the size unchanged.
     */
    val debouncer = DebounceAction<Float>(300, viewModelScope) {
        when {
            it < 2f -> {
                fontSizeState.value = FontSize.SmallSize
            }
            it >= 2f && it < 3f -> {
                fontSizeState.value = FontSize.MediumSize
            }
            it >= 3f && it < 4f -> {
                fontSizeState.value = FontSize.LargeSize
            }
            it >= 4f -> {
                fontSizeState.value = FontSize.ExtraLargeSize
            }
        }
    }
}
