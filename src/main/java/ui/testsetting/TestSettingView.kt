/*
 * Shows a sheet for choosing the practice text size: a header with a close button, a sample "Aa"
 * drawn at the view model's current size, a slider, and the four size labels beneath it. Moving
 * the slider stores the float position locally and passes it straight to viewModel.debouncer; the
 * sample reads currentTextSize on each recomposition. The initial position comes from the size
 * held in fontSizeState.
 */
package ui.testsetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testsetting.FontSize
import com.zaltalio.hsk.test.views.testsetting.TestSettingViewModel

/**
 * Font-size sheet of the practice screen: a four-step slider (S, M, L, XL) whose value goes to the
 * view model's debouncer; onDismiss closes the sheet.
 */
@Composable
fun TestSettingView(viewModel: TestSettingViewModel, onDismiss: () -> Unit) {
    // Order matters: a size's index plus one is its slider position, and the labels row is drawn
    // in this order.
    val sizes = listOf(FontSize.SmallSize, FontSize.MediumSize, FontSize.LargeSize, FontSize.ExtraLargeSize)
    // Slider positions 1..4 match the debouncer's ranges (<2, <3, <4, >=4).
    val position = remember { mutableFloatStateOf(sizes.indexOf(viewModel.fontSizeState.value) + 1f) }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.menu_item_settings),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // Only calls onDismiss; hiding the sheet is up to the caller.
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = "close")
            }
        }
        // Preview text sized by currentTextSize, so it follows whatever value the view model now
        // holds.
        Text(
            text = "Aa",
            modifier = Modifier.padding(vertical = 8.dp),
            style = TextStyle(fontSize = viewModel.currentTextSize),
        )
        // A range of 1..4 with steps = 2 gives two inner stops, so the thumb snaps to exactly 1,
        // 2, 3 and 4.
        Slider(
            value = position.floatValue,
            onValueChange = {
                position.floatValue = it
                viewModel.debouncer(it)
            },
            valueRange = 1f..4f,
            steps = 2,
        )
        // SpaceBetween places the first label at the slider's start and the last at its end,
        // roughly under each stop.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            sizes.forEach { Text(it.label, style = MaterialTheme.typography.labelMedium) }
        }
    }
}
