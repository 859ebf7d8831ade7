package app.solreren

import android.os.CountDownTimer
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

/**
 * Counts down 5000 ms, ticking about once a second.
 */
class SolreRenTimer(val viewModel: SolreRenCardViewModel) : CountDownTimer(5000, 1000) {

  override fun onTick(millisUntilFinished: Long) {
    // Floors to whole seconds: 4999 ms gives 4, and a tick under 1000 ms gives 0.
    val index = (millisUntilFinished / 1000).toInt()
    viewModel.index.value = index
    // When the countdown reaches zero, move on to the next card if there is one
    if (index == 0) {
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

  override fun onFinish() {
    cancel()
  }
}
