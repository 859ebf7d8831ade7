package app.report.ui

import androidx.compose.runtime.MutableState
import app.nav.BackNavElement.BackState

internal class BackPressHandler(private val visible: MutableState<Boolean>) : () -> BackState {

    // The first back press only shows the dialog; once it is shown, going back is allowed.
    override fun invoke(): BackState {
        // The dialog buttons reset this flag, so after a dismissal the next back press asks again.
        if (!visible.value) {
            visible.value = true
            return BackState.CANNOT_GO_BACK
        } else {
            return BackState.CAN_GO_BACK
        }
    }
}
