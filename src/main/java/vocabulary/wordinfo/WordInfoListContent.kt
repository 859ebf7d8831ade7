/*
 * Adds the word-info rows to a lazy list: a header, the details, a divider, then a stroke section.
 * The stroke section puts a column with one button per entry of wordList next to a box that draws
 * strokes for selectedWord. Pressing a button hands that character and the view model to
 * SearchCharAction. Both inputs are read through State, so the section is rebuilt when the list or
 * the selection changes.
 */
package vocabulary.wordinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.vocabulary.components.StrokeView
import app.wordlist.model.Word

import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel

class WordInfoListContent(
    private val word: Word,
    private val wordList: State<List<String>>,
    private val viewModel: WordInfoViewModel,
    private val selectedWord: State<String?>
) {

    /**
     * The operator form lets a caller apply the instance to a scope like a function; each item
     * call below adds one row, four in total.
     */
    operator fun
            invoke(scope: LazyListScope) {
        with(scope) {
            item {
                WordInfoHeader(word = word)
            }

            item {
                WordInfoDetails(word = word)
            }

            // IconHolder.divider is passed straight in as the item's content rather than being
            // wrapped in a new lambda.
            item(content = IconHolder.divider)

            item {
                Text("Stroke", fontWeight = FontWeight.Bold)
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The loop variable shadows the word property, so here word is one
                        // character string from wordList, not the Word shown in the header.
                        for (word in wordList.value) {
                            // Only the selected character's button is disabled: with list [A, B]
                            // and selection B, just A can be pressed, and a null selection leaves
                            // every button enabled.
                            Button(
                                enabled = word != selectedWord.value,
                                onClick = SearchCharAction(
                                    viewModel = viewModel,
                                    character = word
                                )
                            ) {
                                Text(
                                    word,
                                    modifier = Modifier,
                                    maxLines = 1,
                                    fontSize = 18.sp
                                )
                            }

                        }
                    }
                    // weight(1f) gives this box all the row width left after the button column,
                    // and the minimum height keeps 250 dp reserved even when nothing is drawn.
                    Box(
                        Modifier
                            .weight(1f)
                            .heightIn(min = 250.dp), contentAlignment = Alignment.Center
                    ) {
                        // With a null selection the box stays empty, so StrokeView is only created
                        // once a character is chosen.
                        selectedWord.value?.let {
                            StrokeView(
                                word = it,
                                localFile = false,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }


}
