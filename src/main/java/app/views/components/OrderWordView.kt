/*
 * Renders a word-ordering question: a box with the answer built so far (plus a check or cross once
 * checked), the expected answer on a mismatch, a note, and a wrapping row of one button per choice
 * with non-null text. The selection is a plain concatenation of choice texts. usedAt splits it
 * back into choices to find which buttons are used and where, and each button's WordTapAction
 * appends or removes its word and reports the new string through onChanged. The view holds no
 * state; it reads question.selected, answer and isChecked on each composition, so the display
 * changes only when question.selected does.
 */
package app.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.zaltalio.hsk.R
import app.quiz.models.Choice
import app.quiz.models.Question

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OrderWordView(
    modifier: Modifier = Modifier,
    question: Question,
    onChanged: (String) -> Unit
) {
    // A null selection is shown and split as the empty string, so every button starts unused.
    val selected = question.selected ?: ""
    val answer = question.answer
    val checked = question.isChecked

    Column(
        modifier = modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.secondaryContainer).padding(8.dp),
        ) {
            Row(modifier = Modifier.height(48.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = selected, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSecondaryContainer,
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 10,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (checked) {
                    // Compares the raw question.selected rather than the defaulted string, so a
                    // null selection against a non-null answer shows the cross.
                    if (question.selected == answer) {
                        Icon(Icons.Default.Check, contentDescription = null, tint = Color.Green)
                    } else {
                        Icon(Icons.Default.Clear, contentDescription = null, tint = Color.Red)
                    }
                }
            }
        }

        // Same condition that drew the cross above, so the expected answer appears only after
        // checking and only on a mismatch.
        if (checked && question.selected != answer) {
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Answer: ", overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 10,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge
                )
                // weight(1f) gives the answer the remaining width so the trailing check stays
                // visible; with softWrap off, a long answer is cut with an ellipsis.
                Text(
                    text = answer ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 10,
                    style = MaterialTheme.typography.bodyLarge
                )
                Icon(Icons.Default.Check, contentDescription = null, tint = Color.Green)
            }
        }
        Text(
            text = stringResource(R.string.note_tap_the_button_below_to_fill_the_box_above_double_tap_to_remove_the_order),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.labelMedium
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Choices with null text get no button, but the full list still goes to usedAt, whose
            // split skips null or empty texts.
            question.choices?.forEach {
                if (it.text != null) {
                    // Each button's action starts from the selection read in this composition,
                    // and a tap builds the new answer from that snapshot.
                    // The selection is split back into the tapped words, so with selected
                    // "catdog" and choices "cat", "dog" and "at", only "cat" (at 0) and "dog"
                    // (at 3) count as used and a tap removes them; "at" stays unused.
                    val index = usedAt(selected, question.choices!!, it)
                    // Unused words (index -1) take the primary colours and used ones the secondary
                    // colours.
                    Button(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (index == -1) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.secondary
                            },
                            contentColor = if (index == -1) {
                                MaterialTheme.colorScheme.onPrimary
                            } else {
                                MaterialTheme.colorScheme.onSecondary
                            },
                        ),
                        onClick = WordTapAction(question, index, selected, it, onChanged),
                        content = { ChoiceLabel(it) }
                    )
                }
            }
        }
    }
}

/**
 * Where [choice]'s word starts in [selected] when the selection, split back into the choices' words
 * (each choice at most once), uses it; -1 when it does not, or the selection cannot be split.
 */
private fun usedAt(selected: String, choices: List<Choice>, choice: Choice): Int {
    // split tries the remaining choices in list order and backtracks: it returns the first
    // ordering whose texts join exactly to rest, or null if none does. Removing the matched choice
    // by identity lets two choices with equal text each be used once. With "abc" and choices "ab",
    // "a", "bc", taking "ab" leaves "c" with no match, so it backs off to "a" and then "bc".
    fun split(rest: String, left: List<Choice>): List<Choice>? = if (rest.isEmpty()) emptyList() else
        left.firstNotNullOfOrNull { c ->
            val text = c.text
            if (text.isNullOrEmpty() || !rest.startsWith(text)) null
            else split(rest.substring(text.length), left.filter { it !== c })?.let { listOf(c) + it }
        }
    // If the whole selection cannot be split, no button counts as used.
    val used = split(selected, choices) ?: return -1
    // Identity comparison finds this exact choice even when another choice has the same text.
    val at = used.indexOfFirst { it === choice }
    // The start offset is the summed length of the words before it, so "bc" in the "abc" example
    // starts at 1. The !! holds because split keeps only choices with non-empty text.
    return if (at == -1) -1 else used.take(at).sumOf { it.text!!.length }
}
