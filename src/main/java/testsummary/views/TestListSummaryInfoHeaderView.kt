/*
 * Draws one bold header row of five column titles for a test summary list. Each title gets a fixed
 * share of the row through weighted widths. Titles are cut to one line with an ellipsis, so long
 * text cannot wrap and change the row height.
 */
package testsummary.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltalio.hsk.R

/**
 * Takes only a modifier, which is applied to the outer row before the width and padding set here.
 */
@Composable
fun TestListSummaryInfoHeaderView(
  modifier: Modifier = Modifier
) {
  // The five weights add up to 4.7. The free width is what remains after 2dp of padding on each
  // side and the 8dp spacer, and it is split in that ratio. For example, with 300dp free, the
  // first column gets about 32dp and the last gets about 96dp.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(2.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Narrowest column, with weight 0.5 and start-aligned, unlike the centred titles that follow.
    Text(
      text = "No",
      modifier = Modifier.weight(.5f)
        .padding(2.dp),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Start,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleSmall
    )
    Text(
      text = stringResource(R.string.selected),
      modifier = Modifier.weight(1f)
        .padding(2.dp),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleSmall
    )
    Text(
      text = stringResource(R.string.answer),
      modifier = Modifier.weight(1f)
        .padding(2.dp),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleSmall
    )
    // Weight 0.7 gives this column about 15 percent of the free width.
    Text(
      text = stringResource(R.string.score),
      modifier = Modifier.weight(.7f)
        .padding(2.dp),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleSmall
    )
    Text(
      text = stringResource(R.string.duration),
      modifier = Modifier.weight(1.5f)
        .padding(2.dp),
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.titleSmall
    )
    // Fixed 8dp trailing gap that is not weighted, so it is set aside before the weights share out
    // the rest of the width.
    Spacer(modifier = Modifier.width(8.dp))
  }
}
