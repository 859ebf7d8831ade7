/*
 * Renders the current quiz question with a score header and one row per choice, and handles a tap
 * on a choice. Question numbers are one-based, so current 1 reads data[0]. A tap counts only while
 * progressView is 0. An accepted tap records a right or wrong answer in model.quizState, puts a
 * marked copy of the quiz into model.quizPages, and starts a QuestionCountdownTimer. The timer's
 * ticks keep progressView above zero until its finish resets it and moves to the next question.
 */
package app.quiz.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.vocabulary.components.showChoice
import app.wordlist.model.Quiz
import app.wordlist.model.Record
import com.zaltalio.hsk.R
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel
import model.LoadState

class QuizListContent(
	private val state:  State<Record>,
	private val model: QuizViewModel
): @Composable (List<Quiz>?) -> Unit {
	
	@Composable
	override fun invoke(data: List<Quiz>?) {
		// Null or empty data draws nothing.
		if(data != null && data.isNotEmpty()){
			// Marks the selected choice and the right answer, updates the score and starts the countdown
			val process: (Quiz) -> Unit = { choice->
				if(model.progressView.value == 0){
					// This shadows the constructor's State, so the tap handler reads and writes
					// model.quizState.
					val state = model.quizState
					// Requires current to be between 1 and data.size; a load sets it to 1.
					val current =  data[state.value.current - 1]
					
					val newQuiz = data.map { option->
						var quiz = option
						// Only entries that share the current quiz's id are replaced; all others
						// pass through unchanged.
						if(option.id == current.id){
							val correct = current.answer
							val answer = choice.id
							// Inside this initializer, state still means model.quizState; the
							// new value shadows it only afterwards.
							val state = if(correct == answer){
								// For example, correct 3 and a right tap gives correct 4 and
								// checked true.
								state.value.copy(correct = 1+state.value.correct, checked = true)
							}else{
								state.value.copy(wrong = 1+state.value.wrong, checked = true)
							}
							model.quizState.value = state
							
							
							val choices = current.choices.map {
								// Flags both the tapped choice and the right answer as selected,
								// so a wrong tap marks two choices.
								it.copy(selected = (it.id == answer || it.id ==option.answer))
							}
							quiz = current.copy(selected = true, choices = choices)
						}
						quiz
					}
					// Replaces the whole list so observers of quizPages receive the marked copy.
					model.quizPages.value = LoadState.Ready(newQuiz)
					QuestionCountdownTimer(model).start()
				}
			}
			
			// Display reads the position from the constructor's State, not model.quizState.
			val quiz = data[state.value.current - 1]
			LazyColumn(contentPadding = PaddingValues(8.dp)){
				item {
					Row(
						modifier = Modifier
							.fillParentMaxWidth()
							.padding(16.dp),
						horizontalArrangement = Arrangement.SpaceBetween,
						verticalAlignment = Alignment.CenterVertically
					){
						Text(
							text = stringResource(R.string.correct_, state.value.correct.toString()),
							modifier = Modifier.padding(end = 8.dp),
							style = MaterialTheme.typography.labelSmall
						)
						Text(
							text = stringResource(R.string.wrong_, state.value.wrong.toString()),
							modifier = Modifier.padding(end = 8.dp),
							style = MaterialTheme.typography.labelSmall
						)
						// Shows the position as current/total, for example 2/10.
						Text(
							text = stringResource(R.string._words, "${state.value.current}/${state.value.total}"),
							textAlign = TextAlign.Center,
							style = MaterialTheme.typography.labelSmall
						)
					}
					Text(
						text = quiz.question,
						modifier = Modifier
							.fillParentMaxWidth()
							.padding(vertical = 16.dp),
						textAlign = TextAlign.Center,
						style = MaterialTheme.typography.headlineLarge
					)
				}
				// One row per choice, each passing process on to showChoice.
				items(quiz.choices.size){ index->
					Row(
						modifier = Modifier.fillParentMaxWidth(),
						verticalAlignment = Alignment.CenterVertically
					){
						showChoice(quiz, quiz.choices[index], process)
					}
				}
			}
		}
	}


}
