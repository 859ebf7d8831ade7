/*
 * Shows a bottom sheet that summarizes one finished quiz attempt, taking all of its data from a
 * History. The sheet has a title bar with summary, preview and close buttons, a row with the
 * attempt's section, date, duration and boxed score, and a scrolling list of its questions with a
 * footer below. RowInfo draws the icon-and-label lines for the date and duration. Nothing here
 * holds state, and each button just passes its click on to the matching callback.
 */
package app.testinfo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.quiz.models.History
import timeformat.DurationFormat
import testsummary.views.TestSummaryMetaInfoView
import com.zaltalio.hsk.R

/**
 * The icon has a null contentDescription, so screen readers announce only the title. Icon and text
 * both use the onBackground colour so they match the sheet background.
 */
@Composable
fun RowInfo(
	icon: ImageVector,
	title: String
) {
	Row(
		modifier =
			Modifier
				.padding(horizontal = 8.dp, vertical = 4.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Icon(
			icon,
			contentDescription = null,
			modifier = Modifier.size(20.dp),
			tint = MaterialTheme.colorScheme.onBackground
		)
		Text(
			title,
			modifier =
				Modifier
					.padding(start = 8.dp),
			color = MaterialTheme.colorScheme.onBackground,
			style = MaterialTheme.typography.labelLarge
		)
	}
}

/**
 * The outer column takes 70% of the available height. The LazyColumn is the only weighted child,
 * so it gets whatever height is left after the title bar, info row, heading and footer. The
 * question list then scrolls inside that space while the footer stays visible.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun TestInfoBottomSheetView(
	history: History,
	onSummary: () -> Unit,
	onPreview: () -> Unit,
	onClose: () -> Unit
) {
	Column(
		modifier =
			Modifier
				.fillMaxHeight(0.70f)
				.background(MaterialTheme.colorScheme.background)
	) {
		Column {
			TopAppBar(
				title = {
					Row(
						modifier =
							Modifier
								.fillMaxWidth()
								.padding(8.dp),
						horizontalArrangement = Arrangement.Center,
						verticalAlignment = Alignment.CenterVertically
					) {
						// weight(1f) pushes the summary, preview and close buttons to the end of the
						// title row.
						Text(
							stringResource(R.string.overview),
							Modifier.weight(1f)
						)
						IconButton({ onSummary() }) {
							summaryIcon()
						}
						IconButton({ onPreview() }) {
							previewIcon()
						}
						IconButton({ onClose() }) {
							closeIcon()
						}
					}
				}
			)
		}
		Row(
			modifier =
				Modifier
					.background(color = MaterialTheme.colorScheme.background),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// weight(1f) gives this info column all the row width the score box does not use,
			// which pushes the score box to the right edge.
			Column(
				modifier = Modifier
					.weight(1f)
					.padding(start = 8.dp),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.Start
			) {
				// section is optional. When it is null this row is left out and only the date and
				// duration lines appear.
				history.section?.let { section ->
					Row(
						modifier = Modifier
							.padding(horizontal = 8.dp, vertical = 4.dp),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						Icon(
							painterResource(section.iconRes),
							contentDescription = section.contentDescription,
							modifier = Modifier.size(20.dp),
							tint = MaterialTheme.colorScheme.onBackground
						)
						// capitalize(Locale.current) upper-cases only the first character using
						// the current locale's rules, so "vocabulary" becomes "Vocabulary".
						Text(
							text = stringResource(section.titleRes)
								.capitalize(Locale.current),
							modifier = Modifier.padding(start = 8.dp),
							color = MaterialTheme.colorScheme.onBackground,
							fontWeight = FontWeight.Bold,
							style = MaterialTheme.typography.labelLarge
						)
					}
				}

				RowInfo(Icons.Default.CalendarMonth, history.formatCreatedAt())
				RowInfo(Icons.Default.AccessTime, DurationFormat.formatCompact(history.duration))
			}

			// The border comes after the outer padding, so the 16dp gap falls outside the rounded
			// outline. The inner column's 16dp padding sets the space inside it.
			Box(
				modifier = Modifier
					.padding(16.dp)
					.border(
						1.dp,
						MaterialTheme.colorScheme.primary,
						RoundedCornerShape(16.dp)
					),
				contentAlignment = Alignment.Center
			) {
				Column(
					modifier = Modifier.padding(16.dp),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					// The 50dp minimum width keeps the box from shrinking around a short score
					// such as a single digit.
					Text(
						stringResource(R.string.score),
						modifier = Modifier.widthIn(min = 50.dp),
						color = MaterialTheme.colorScheme.primary,
						style = MaterialTheme.typography.labelMedium,
						textAlign = TextAlign.Center
					)
					Text(
						history.score.toString(),
						color = MaterialTheme.colorScheme.primary,
						style = MaterialTheme.typography.titleLarge
					)
				}
			}
		}
		Text(
			text = stringResource(R.string.question_info),
			modifier =
				Modifier
					.fillMaxWidth()
					.background(color = MaterialTheme.colorScheme.background)
					.padding(vertical = 4.dp),
			color = MaterialTheme.colorScheme.onBackground,
			style = MaterialTheme.typography.titleMedium,
			textAlign = TextAlign.Center
		)

		LazyColumn(
			modifier = Modifier.weight(1f)
		) {
			// stickyHeader keeps summaryHeader pinned at the top of the list while the questions
			// scroll under it. This is the call that needs the ExperimentalFoundationApi opt-in.
			stickyHeader(content = summaryHeader)
			// There is one lazy item per question, built by index. QuestionItemContent(history) is
			// called, and its result is invoked with this item scope and the index.
			items(history.questions.size) { index ->
				QuestionItemContent(history)(this, index)
			}
		}

		// The divider and meta-info footer sit below the weighted list, so they stay at the bottom
		// of the sheet however many questions there are.
		Divider()
		TestSummaryMetaInfoView(
			modifier =
				Modifier
					.padding(horizontal = 8.dp, vertical = 4.dp)
		)
	}
}
