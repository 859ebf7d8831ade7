/*
 * Rewind handler that launches seekBy(-10) on the view model's scope, so any failure goes to the
 * model's errorHandler.
 */
package app.audio.playback

import androidx.lifecycle.viewModelScope
import com.zaltalio.hsk.test.views.audio.AudioViewModel
import kotlinx.coroutines.launch

class ReplayAction(
    private val model: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch(model.errorHandler) {
            model.seekBy(-10)
        }
    }
}
