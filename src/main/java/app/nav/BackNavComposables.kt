package app.nav

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * Composable helper instantiating a [BackHandler] with [BackNavElement.tryGoBack].
 *
 * Use this in combination with [BackNavElement] to manage new levels of the back stack.
 */
@Composable
fun DefaultBackHandler(backNavElement: BackNavElement) {
  // Enabled by default, so it takes every system back; the returned BackState is discarded.
  BackHandler {
    backNavElement.tryGoBack()
  }
}
