/*
 * Draws one quiz history entry as a card with three parts: a status button and label on the left,
 * the creation time with score and duration in the middle, and a delete button on the right.
 * Whether the entry counts as unfinished is decided only by a null finishedAt, and the status
 * icon, label and button action all read that same check. The card holds no state; it only calls
 * the three callbacks it is given.
 */
package app.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import com.zaltalio.hsk.R
import timeformat.DurationFormat

@Composable
fun HistoryCardView(
    modifier: Modifier = Modifier,
    history: History,
    onReview: () -> Unit,
    onResume: () -> Unit,
    onDelete: () -> Unit,
) {
    // Clipping the card's modifier to the medium shape keeps the inner row's click ripple inside
    // the rounded corners.
    Card(modifier = modifier.clip(MaterialTheme.shapes.medium)) {
        // The whole row opens the review, but each IconButton handles its own clicks, so a tap on
        // delete or on the status button does not also trigger onReview.
        Row(
            modifier = Modifier
                .clickable(onClick = onReview)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                IconButton(
                    // Unfinished tests are resumed, finished ones open the review.
                    onClick = {
                        if (history.finishedAt == null) onResume() else onReview()
                    },
                    content = {
                        Icon(
                            imageVector = if (history.finishedAt == null) {
                                Icons.Filled.PlayArrow
                            } else {
                                Icons.Filled.Check
                            },
                            contentDescription = null,
                        )
                    },
                )

                // Kotlin's uppercase() without an argument uses locale-invariant rules, not the
                // device locale, when it changes the translated label.
                Text(
                    text = if (history.finishedAt == null) {
                        stringResource(R.string.resume).uppercase()
                    } else {
                        stringResource(R.string.done).uppercase()
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // With a weight of 1f, this column takes all the width the two icon columns leave, so
            // long text shrinks the middle section and not the buttons.
            Column(
                modifier = Modifier.weight(weight = 1f).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 48dp height, with 8dp of top padding inside it, keeps the title line
                // the same height whatever the text length.
                Text(
                    text = history.formatCreatedAt(),
                    modifier = Modifier.height(48.dp).padding(top = 8.dp),
                    style = MaterialTheme.typography.titleMedium,
                )

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.score_),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Text(
                        text = history.score.toString(),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // This spacer and the one at the end have equal weights, so the row's free
                    // width is split evenly between them. For example, 120dp of leftover space
                    // puts 60dp between the score and time pairs and 60dp after the time.
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = stringResource(R.string.time_),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Text(
                        text = DurationFormat.formatCompact(history.duration),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // This calls onDelete directly, so removing the entry and any follow-up is up to the
            // caller.
            IconButton(
                onClick = onDelete,
                content = {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                    )
                }
            )
        }
    }
}
