/*
 * Fixed font-size choices, each carrying a short display label.
 */
package com.zaltalio.hsk.test.views.testsetting

sealed class FontSize(val label: String) {
    object SmallSize : FontSize("S")
    object MediumSize : FontSize("M")
    object LargeSize : FontSize("L")
    object ExtraLargeSize : FontSize("XL")
}
