/*
 * Renders one quiz card from the view model's loaded result, with a header of correct and wrong
 * counts and the current position, and scores a tapped choice. It collects three flows from
 * SolreRenCardViewModel: result holds the question list, cardState holds the counters and the
 * 1-based current index, and secondsLeft decides whether a tap is scored. A scored tap writes back
 * into both cardState and result, replacing the answered question with a marked copy. It then
 * starts a SolreRenTimer on the same view model.
 */
package app.solreren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.state.ViewStateBuilder
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel
import model.LoadState

@Composable
fun SolreRenCardView(
    modifier: Modifier = Modifier,
    viewModel: SolreRenCardViewModel
) {
    // Each collected value makes this view recompose when the view model emits a new one.
    val result by viewModel.result.collectAsState()
    val cardState by viewModel.cardState.collectAsState()
    val secondsLeft by viewModel.secondsLeft.collectAsState()

    Column(verticalArrangement = Arrangement.Top) {
        ViewStateBuilder(modifier, result) { quizData ->
            if (cardState.current <= (quizData?.size ?: 0)) {
                // Subtracting 1 maps the 1-based position to a list index. A null list leaves the
                // builder without drawing anything.
                val quiz = quizData?.get(cardState.current - 1) ?: return@ViewStateBuilder

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Correct: ${cardState.correct}",
                        modifier = Modifier.padding(end = 8.dp),
                        style = MaterialTheme.typography.labelSmall
                    )
                    // The two spacers have equal weights, so they split the leftover width evenly
                    // and spread the three labels across the row.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = "Wrong: ${cardState.wrong}",
                        modifier = Modifier.padding(end = 8.dp),
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = "${cardState.current}/${cardState.total}",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                SolreRenContent(
                    modifier = Modifier.padding(bottom = 8.dp),
                    quiz = quiz,
                    onSelected = {
                        if (secondsLeft == 0) {
                            // Taps are scored only while secondsLeft is 0. The live cardState value is
                            // read at tap time to pick the answered question.
                            val question = quizData[viewModel.cardState.value.current - 1]
                            // The whole list is rebuilt and re-emitted as Ready so observers of
                            // result see the answered question. Only items whose id matches the
                            // answered question are replaced, and every other item is kept as it
                            // is.
                            viewModel.result.value = LoadState.Ready(quizData.map { data ->
                                when (question.id == data.id) {
                                    true -> {
                                        // cardState is updated as a side effect inside the map,
                                        // once for each item whose id matches. correct or wrong
                                        // grows by one and checked is set. If two items share an
                                        // id, the count grows once for each of them.
                                        when (question.answer == it) {
                                            true -> viewModel.cardState.value =
                                                viewModel.cardState.value.copy(
                                                    correct = viewModel.cardState.value.correct + 1,
                                                    checked = true
                                                )

                                            false -> viewModel.cardState.value =
                                                viewModel.cardState.value.copy(
                                                    wrong = viewModel.cardState.value.wrong + 1,
                                                    checked = true
                                                )
                                        }

                                        // Marks the question as selected and flags two choices,
                                        // the tapped one and the correct answer, so both can be
                                        // shown. If the tapped choice is the answer, only that one
                                        // choice is flagged.
                                        question.copy(
                                            selected = true, choices = question.choices.map { choice ->
                                                choice.copy(selected = (choice.id == it || choice.id == data.answer))
                                            })
                                    }

                                    false -> data
                                }
                            })

                            // Runs only after result and cardState have been written, once per
                            // scored tap.
                            SolreRenTimer(viewModel).start()
                        }
                    }
                )
            }
        }
    }
}
