package app.nav

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Composable helper instantiating a [BackHandler] with [BackNavElement.tryGoBack].
 *
 * Use this in combination with [BackNavElement] to manage new levels of the back stack.
 */
@Composable
fun DefaultBackHandler(backNavElement: BackNavElement) {
  val currentElement by rememberUpdatedState(backNavElement)
  val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
  // Takes every system back; when tryGoBack() answers CAN_GO_BACK the back press is passed on
  // to the next handler (the back stack), otherwise it is consumed here.
  val callback = remember {
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (currentElement.tryGoBack() == BackNavElement.BackState.CAN_GO_BACK) {
          isEnabled = false
          dispatcher?.onBackPressed()
          isEnabled = true
        }
      }
    }
  }
  DisposableEffect(dispatcher) {
    dispatcher?.addCallback(callback)
    onDispose { callback.remove() }
  }
}
