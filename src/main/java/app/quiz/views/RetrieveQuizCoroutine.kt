/*
 * Fetches quizzes for a query and limit, setting the pages to Idle first. It then stores either a
 * Failure with the error's code and message, or the mapped quizzes and a new Record at question
 * one.
 */
package app.quiz.views

import app.wordlist.model.Record
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel
import mapper.QuizMapper
import model.LoadState
import model.Result

suspend fun RetrieveQuizCoroutine(model: QuizViewModel, query:String, limit: Int){
	model.quizPages.value = LoadState.Idle
	when(val response = model.repository.getQuizzes(query,limit)){
		is Result.Error -> {
			model.quizPages.value = LoadState.Failure(response.code, response.message)
		}
		
		is Result.Success -> {
			// Null data maps as an empty list, so total becomes 0.
			val value = QuizMapper.toQuizzes(response.data?: listOf())
			model.quizPages.value = LoadState.Ready(value)
			model.quizState.value = Record(current = 1, total = value.size)
		}
	}
}
