package app.solreren

import android.os.CountDownTimer
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

/**
 * Counts down 5000 ms, ticking about once a second.
 */
class SolreRenTimer(val viewModel: SolreRenCardViewModel) : CountDownTimer(5000, 1000) {

  override fun onTick(millisUntilFinished: Long) {
    // Floors to whole seconds: 4999 ms gives 4, and a tick under 1000 ms gives 0.
    viewModel.secondsLeft.value = (millisUntilFinished / 1000).toInt()
  }

  override fun onFinish() {
    // The last tick under 1000 ms may never come, so the count ends here.
    viewModel.secondsLeft.value = 0
    // When the countdown reaches zero, move on to the next card if there is one
    with(viewModel.cardState) {
      // current never moves past total.
      if (value.current + 1 <= value.total) {
        value = value.copy(checked = false)
        if (value.current <= value.total) {
          value = value.copy(current = value.current + 1)
        }
      }
    }
  }
}
