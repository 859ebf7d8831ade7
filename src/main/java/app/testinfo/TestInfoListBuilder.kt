/*
 * Describes the lazy list of the test info screen: a fixed header item, then a history section
 * header only when histories exist, then one item per history.
 */
package app.testinfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.quiz.models.History
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

internal fun TestInfoListBuilder(
    histories: State<List<History>>,
    onAnswer: (Boolean, String) -> Unit,
    viewModel: TestInfoViewModel,
    onClose: () -> Unit,
): LazyListScope.() -> Unit = {
    item(content = testInfoHeader)

    if (!unwrapHistories(histories).isEmpty()) {
        // When the list is empty this item is skipped, leaving only the top header.
        item(content = historyListHeader)
    }

    items(
        count = histories.value.size,
        itemContent = HistoryItemContent(onAnswer, histories, viewModel, onClose),
    )
}
