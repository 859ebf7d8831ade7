/*
 * Holds reusable composable lambdas for the test summary screen: icons, a congratulations text, a
 * spacer and the results list. The results lambda takes a nullable History, sorts its question
 * values with ResultComparator and shows them in a LazyColumn. The list's sticky header stacks the
 * summary card, NativeAdView, a title and a column header. Question rows follow the header, and
 * the spacer item closes the list.
 */
package app.testsummary

import ads.view.NativeAdView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Preview
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import com.zaltalio.hsk.R
import testsummary.views.SummaryCardInfoView
import testsummary.views.TestListSummaryInfoHeaderView
import testsummary.views.TestListSummaryInfoItemView

public object TestSummaryContent {


    /**
     * The Box has no content, so padding it by 16dp at top and bottom gives an empty box about
     * 32dp tall.
     */
    public val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))
    }

    // Icon and text lambdas
    public val previewIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Preview, contentDescription = "preview")
    }

    /**
     * With a null contentDescription, accessibility services treat this icon as decorative.
     */
    public val exitIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ExitToApp, contentDescription = null)
    }

    /**
     * maxLines = 1 limits the text to a single line, even when a translation is long.
     */
    public val congratsText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.congrats), maxLines = 1)
    }


    // Result list with a sticky summary header
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
    public val results: @Composable (History?) -> Unit = { history ->
        // Reusable list computed once
        val list = history?.questions?.values?.toList()?.sortedWith(ResultComparator())

        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // stickyHeader keeps this column pinned at the top while the rows scroll beneath it,
            // and the background color stops rows from showing through it.
            stickyHeader {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // When history is null, the summary card is skipped, but the ad, the title and
                    // the column header still render.
                    history?.let { SummaryCardInfoView(it) }
                    NativeAdView()

                    Text(
                        stringResource(R.string.summary),
                        modifier = Modifier,
                        style = MaterialTheme.typography.headlineSmall,
                    )

                    TestListSummaryInfoHeaderView()
                }
            }

            // A null history or a null question map gives an empty list, so only the header and
            // the spacer appear.
            val resultList = list ?: emptyList()
            // Questions with equal numbers keep their map-values order, since sortedWith is
            // a stable sort.
            items(resultList) { question ->
                TestListSummaryInfoItemView(question = question)
            }

            // Added after the rows, so the spacer sits below the final question.
            item(content = spacerItem)
        }
    }
}
