/*
 * Builds the body of the test info screen as a lambda that receives content padding and lays out a
 * column. A native ad box is always at the top. Below it, the histories state picks one of two
 * branches: an empty-state message, or a lazy list whose items come from TestInfoListBuilder. The
 * histories state, answer callback, view model and close callback are passed on unchanged to that
 * builder.
 */
package app.testinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import app.views.InformationView
import ads.view.NativeAdView
import com.zaltalio.hsk.R
import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

/**
 * Returns the composable rather than emitting it, so a caller can pass it straight in as a content
 * slot that takes PaddingValues. The padding goes on the outer column.
 */
internal fun TestInfoContent(
    histories: State<List<History>>,
    onAnswer: (Boolean, String) -> Unit,
    viewModel: TestInfoViewModel,
    onClose: () -> Unit,
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(
        modifier = Modifier.padding(padding),
        verticalArrangement = Arrangement.Top,
        content = {
            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                content = {
                    NativeAdView()
                },
            )

            if (unwrapHistories(histories).isEmpty()) {
                // The box takes 75% of the available height, so the centred message sits in the
                // upper three quarters rather than in the middle of the whole area.
                Box(
                    modifier = Modifier.fillMaxHeight(0.75f),
                    contentAlignment = Alignment.Center,
                    content = {
                        InformationView(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(id = R.string.no_histories),
                            description = stringResource(id = R.string.it_is_empty_let_start_a_test_now),
                            image = painterResource(id = R.drawable.ic_not_found),
                        )
                    },
                )
            } else {
                // The list fills the remaining space and keeps its scroll position in remembered
                // state across recompositions. Items are spaced 8 dp apart, with 16 dp of bottom
                // padding.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = TestInfoListBuilder(histories, onAnswer, viewModel, onClose),
                )
            }
        },
    )
}
