/*
 * Renders one schedule as a card built with Compose. An optional app label sits at the top right,
 * a month and day block is on the left, and a column on the right holds the name badge and the
 * detail rows. The exam dates come from the schedule's own range formatting. The registration and
 * result dates are parsed with ScheduleDates and reformatted to yyyy-MM-dd inside try blocks, so
 * that a parse failure gives an empty value instead of a crash. Each row's text is put into a
 * string resource that takes one format argument.
 */
package schedule.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.DisplaySettings
import androidx.compose.material.icons.filled.Note
import androidx.compose.material.icons.filled.PinDrop
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.schedule.Schedule
import app.schedule.ScheduleDates
import com.zaltalio.hsk.R
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun ScheduleCardView(
    modifier: Modifier = Modifier,
    schedule: Schedule
) {
    Card(
        modifier = modifier.fillMaxWidth(),
    ) {
        // A Box stacks its children, so the app label and the Row below are both laid out from the
        // top-start corner. The label therefore overlaps the top of the Row at the right edge
        // rather than taking a line of its own.
        Box(
            modifier = Modifier.padding(8.dp),
        ) {
            // The label is left out entirely when app is null, so no empty full-width box is
            // drawn.
            if (schedule.app != null) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Text(
                        text = schedule.app?.uppercase(Locale.ROOT) ?: "",
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }


            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed 72dp width keeps the month and day block the same size on every card,
                // whatever the month text is.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .width(72.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = schedule.formatDateRange("MMM"),
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // Only the start of the range gives the large day number, so a range over
                    // several days still shows a single day here.
                    Text(
                        text = schedule.formatDateRange("dd", startOnly = true),
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = schedule.name,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.primary,
                                shape = MaterialTheme.shapes.medium
                            )
                            .padding(
                                horizontal = 16.dp,
                                vertical = 4.dp
                            ),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The full formatted range is passed as the argument of the test_ string
                    // resource.
                    ScheduleItemRow(
                        icon = Icons.Default.CalendarMonth,
                        text = stringResource(
                            R.string.test_,
                            schedule.formatDateRange()
                        ),
                    )
                    // Evaluates to a display string for the registration window. With both ends
                    // parsed it gives a single date or a "from ~ to" pair. With only one end
                    // parsed it gives that end alone. With neither end, or with any exception, it
                    // gives an empty string, and the row is still shown with that empty argument.
                    val dateRegister = try {
                        val from =
                            ScheduleDates.parse(
                                schedule.registerStartDate,
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            )
                        val to =
                            ScheduleDates.parse(
                                schedule.registerEndDate,
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            )
                        // The formatter uses the device locale. Its pattern has only year, month
                        // and day, so anything finer in the parsed values is dropped from the
                        // output.
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                        if (from != null && to != null) {
                            val fromString = format.format(from)
                            val toString = format.format(to)

                            // The comparison is made on the formatted text, so two values on the
                            // same calendar day show one date instead of "X ~ X".
                            if (fromString == toString) {
                                fromString
                            } else {
                                "$fromString ~ $toString"
                            }
                        } else if (from == null && to != null) {
                            format.format(to)
                        } else if (to == null && from != null) {
                            format.format(from)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        // The error is only printed. The composable carries on with the empty
                        // fallback.
                        e.printStackTrace()
                        ""
                    }
                    ScheduleItemRow(
                        icon = Icons.Default.CalendarToday,
                        text = stringResource(
                            R.string.register_,
                            dateRegister
                        ),
                    )
                    // The result date follows the same steps as the registration dates, but with
                    // one value. An unparsed or failed value gives an empty string, and its row is
                    // always drawn.
                    val dateResult = try {
                        val result =
                            ScheduleDates.parse(
                                schedule.resultDate,
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            )
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                        if (result != null) {
                            format.format(result)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    ScheduleItemRow(
                        icon = Icons.Default.DisplaySettings,
                        text = stringResource(
                            R.string.result_,
                            dateResult
                        ),
                    )

                    // The remark and location rows appear only when their values are non-null. The
                    // location text is shown as it is, without a string resource.
                    if (schedule.remark != null) {
                        ScheduleItemRow(
                            icon = Icons.Default.Note,
                            text = stringResource(R.string.remark_, schedule.remark)
                        )
                    }
                    if (schedule.location != null) {
                        ScheduleItemRow(
                            icon = Icons.Default.PinDrop,
                            text = schedule.location
                        )
                    }
                }
            }

        }
    }
}
