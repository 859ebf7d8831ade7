package app.quiz.views

import android.os.CountDownTimer
import android.text.format.DateUtils
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel

/**
 * Five-second countdown ticking once per second; progress holds the whole seconds left.
 */
class QuestionCountdownTimer(private val model: QuizViewModel): CountDownTimer(
		DateUtils.SECOND_IN_MILLIS.times(5),
		DateUtils.SECOND_IN_MILLIS
	){
	
	override fun onTick(millisUntilFinished: Long) {
		// Integer division truncates: 4999 ms left reads as 4.
		val seconds = (millisUntilFinished/DateUtils.SECOND_IN_MILLIS).toInt()
		model.progressView.value = seconds
	}
	
	override fun onFinish() {
		// The last tick under one second may never come, so the count ends here.
		model.progressView.value = 0
		// Moves on to the next question once the countdown reaches zero
		val current = model.quizState.value.current
		val total = model.quizState.value.total
		// Advances only while a next question exists; on the last one current stays at total.
		if(current+1<=total){
			model.quizState.value = model.quizState.value.copy(current = current+1, checked = false)
		}
	}
}
