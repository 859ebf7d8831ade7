/*
 * Renders one quiz history entry as a full-width card: a bordered score badge on the left and, to
 * its right, the section title above a detail row of section icon, section label and compact
 * duration separated by dots. Everything shown comes from the single History argument. When its
 * section is null, the title, icon and label are left out, but the score, spacer, dots and
 * duration still render. All text and the icon use the theme's primary color.
 */
package testsummary.views

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import com.zaltalio.hsk.R
import timeformat.DurationFormat

/**
 * Opting in to the experimental Material 3 API means any composable calling this one has to opt in
 * as well.
 */
@ExperimentalMaterial3Api
@Composable
fun SummaryCardInfoView(history: History) {
    // Read once so the three nullable checks below all test the same value.
    val section = history.section
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Two children: the fixed-size score box first, then a column that takes whatever width is
        // left.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Padding comes before the border in the chain, so it leaves a 16dp gap outside the
            // rounded outline. The inner column's own 16dp then pads the inside.
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(16.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The string template accepts any score type and shows its toString form.
                    Text(
                        text = "${history.score}",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(
                        text = stringResource(R.string.score),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            // weight(1f) makes this column fill the space the score box does not use. The 24dp end
            // padding keeps the detail row away from the card's right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 16.dp
                    ),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Capitalizing with the current locale uppercases only the first character,
                // following that locale's casing rules.
                section?.let {
                    Text(
                        text = stringResource(section.titleRes).capitalize(Locale.current),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // Shown even with no section, so the detail row always sits 8dp below where the
                // title would be.
                Spacer(modifier = Modifier.height(8.dp))

                // SpaceBetween spreads the children across the full width and pins the duration to
                // the right edge. That means five items with a section and three without one.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top

                ) {

                    section?.let {
                        Icon(
                            painter = painterResource(section.iconRes),
                            contentDescription = section.contentDescription,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }

                    // This dot and the later one do not depend on section, so they render in both
                    // cases.
                    Text(
                        text = ".",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )

                    // Repeats the same capitalized section title as the heading above, at label
                    // size.
                    section?.let {
                        Text(
                            text = stringResource(section.titleRes).capitalize(Locale.current),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }

                    Text(
                        text = ".",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )

                    // As the last child, the duration always ends up right-aligned because of
                    // SpaceBetween.
                    Text(
                        text = DurationFormat.formatCompact(history.duration),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}
