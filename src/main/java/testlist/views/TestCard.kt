/*
 * Draws one tappable card for a test: a 24 dp section icon tinted with the primary color, then the
 * title and the section's name stacked beside it. The icon, its content description and the
 * section title all come from the test's section.
 */
package testlist.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.quiz.models.Test

/**
 * One test of the list: its section icon, title and section name. A tap anywhere on the card calls
 * onClick.
 */
@Composable
fun TestCard(
    modifier: Modifier = Modifier,
    test: Test,
    onClick: () -> Unit,
) {
    Card(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding, so taps register across the whole row, padding included.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(test.section.iconRes),
                contentDescription = test.section.contentDescription,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // weight(1f) gives the text column all the width left after the icon and the 16 dp
            // gap.
            Column(modifier = Modifier.weight(1f)) {
                // Long titles stop at two lines with an ellipsis, keeping card height bounded.
                Text(
                    text = test.title,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // The section title is capitalized for the current locale, so a lowercase resource
                // such as "listening" shows as "Listening".
                Text(
                    text = stringResource(test.section.titleRes).capitalize(Locale.current),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
