/*
 * Renders a quiz description: first a header with optional intro text, question and image, then
 * the answer choices laid out in rows. The header is skipped when text, question and image are all
 * null or blank, and the choice block is skipped when choices is null or empty. The two Columns
 * are emitted side by side into whatever layout the caller puts this composable in, and the
 * caller's modifier is applied only to the header. Choices are sorted with ChoiceNoComparator
 * first, and the length of the longest choice text decides how many choices share a row.
 */
package app.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.imageview.ImageView
import app.markdown.MarkdownView
import app.quiz.models.Description
import app.quiz.models.ChoiceNoComparator

@Composable
fun DescriptionView(modifier: Modifier = Modifier, description: Description, style: TextStyle = TextStyle.Default) {
    val text = description.text
    val question = description.question
    val image = description.image
    if (!text.isNullOrBlank() || !image.isNullOrBlank() || !question.isNullOrBlank()) {
        Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            if (!text.isNullOrBlank()) {
                // The header shows text, then question, then image; only text and image get bottom
                // padding, so the question sits directly above the image.
                MarkdownView(modifier = Modifier.padding(bottom = 8.dp), text = text, style = style)

            }
            if (!question.isNullOrBlank()) {
                MarkdownView(modifier = Modifier.fillMaxWidth(), text = question, style = style)
            }
            if (!image.isNullOrBlank()) {
                ImageView(modifier = Modifier.padding(bottom = 8.dp), url = image)
            }
        }
    }
    val choices = description.choices
    if (!choices.isNullOrEmpty()) {
        // split choices into rows: short answers go three to a row, longer ones one per row
        val sortedChoices = choices.sortedWith(ChoiceNoComparator())
        // maxOf is only reached for a non-empty list, and a choice with null text counts as 0
        // characters, so image-only choices count as short.
        val maxChars = sortedChoices.maxOf { it.text?.length ?: 0 }
        // If the texts are "12", "7", "100" and "4", the longest has 3 characters, so the rows are
        // [first three] and [fourth]; if any text has 5 or more characters, such as "Paris", every
        // choice gets its own row.
        val chunkedChoices = sortedChoices.chunked(if (maxChars < 5) 3 else 1)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (chunk in chunkedChoices) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    for (choice in chunk) {
                        // weight(1f) splits the row width evenly among the choices in this chunk,
                        // so a short last row stretches its items; a single leftover choice takes
                        // the full width, not a third.
                        Column(
                            modifier = Modifier
                                .heightIn(min = 50.dp, max = 150.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top
                            ) {
                                Box(
                                    modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer)
                                        .padding(horizontal = 8.dp, vertical = 4.dp)
                                ) {
                                    // The badge uses the label and falls back to the choice
                                    // number, always followed by a period, giving "B." or "2.".
                                    Text(text = "${choice.label ?: choice.no}.",
                                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                                        fontWeight = FontWeight.Bold,
                                        style = style)
                                }
                                val text = choice.text
                                if (!text.isNullOrBlank()) {
                                    MarkdownView(modifier = Modifier.padding(vertical = 4.dp),
                                        text = text,
                                        style = style)
                                }
                                val image = choice.image
                                if (!image.isNullOrBlank()) {
                                    // The choice image is kept between 100 and 150 dp in each
                                    // direction so it fits inside the item's 150 dp height limit.
                                    ImageView(modifier = Modifier.widthIn(min = 100.dp, max = 150.dp)
                                        .heightIn(min = 100.dp, max = 150.dp), url = image)
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
