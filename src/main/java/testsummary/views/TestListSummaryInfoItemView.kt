/*
 * Renders one row of a quiz test summary for a single HistoryQuestion, showing its number, chosen
 * option, correct answer, points, time taken and a result marker. Example questions are set apart:
 * they get a primaryContainer background, a dash in place of the time, and a text label instead of
 * a result icon.
 */
package testsummary.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.quiz.models.HistoryQuestion
import com.zaltalio.hsk.R
import timeformat.DurationFormat

@Composable
fun TestListSummaryInfoItemView(
    modifier: Modifier = Modifier,
    question: HistoryQuestion,
) {

    // The caller's modifier comes first, so the background is drawn before padding is applied and
    // the tint also covers the 8dp horizontal padding. The five text columns share the width left
    // after the fixed 16dp result box, split by weights 0.5, 1, 1, 0.7 and 1.5 (4.7 in total). For
    // example, with 470dp free they get 50, 100, 100, 70 and 150dp.
    Row(
        modifier =
            modifier
                .background(if (question.example) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The question number has no maxLines or overflow setting, unlike the selected and answer
        // columns, which are cut to one ellipsized line.
        Text(
            modifier = Modifier.weight(0.5f).padding(2.dp),
            text = question.no.toString(),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Start,
        )
        // Selected
        Text(
            modifier = Modifier.weight(1.0f).padding(2.dp),
            text = question.selected ?: "-",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Answer
        Text(
            modifier = Modifier.weight(1.0f).padding(2.dp),
            text = question.answer,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Point
        Text(
            modifier = Modifier.weight(0.7f).padding(2.dp),
            text = question.point.toString(),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )
        // Time
        Text(
            modifier = Modifier.weight(1.5f).padding(2.dp),
            text = if (question.example) "-" else DurationFormat.formatCompact(question.duration),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
        )

        // Result
        Box(
            modifier = Modifier.width(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Example questions show only the localized label, so no correct or wrong verdict is
            // drawn for them.
            if (question.example) {
                Text(
                    text = stringResource(R.string.ex),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onBackground,
                )
            } else {
                // The when subject is compared with each branch by equality, and null is tested
                // first so an unanswered question gets the warning. With answer "B", a selection
                // of "B" gives a check, while "C" gives a cross.
                when (question.selected) {
                    // Only this icon has a non-empty contentDescription. The check and cross icons
                    // pass an empty string.
                    null -> Icon(Icons.Filled.Warning, contentDescription = "missing", tint = Color(255, 165, 0))
                    question.answer -> Icon(Icons.Filled.Check, contentDescription = "", tint = Color.Green)
                    else -> Icon(Icons.Filled.Clear, contentDescription = "", tint = Color.Red)
                }
            }
        }
    }
}
