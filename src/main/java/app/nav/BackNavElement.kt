package app.nav

/**
 * Utility class for single back stack navigation.
 *
 * Use this class to manage a new level in the back stack.
 *
 * When receiving a system back we first call [tryGoBack] on [parent]. If [parent] returns
 * [BackState.CANNOT_GO_BACK] that result is returned as is; otherwise [onBack] is invoked.
 */
class BackNavElement(
  private val parent: BackNavElement?,
  private val onBack: () -> BackState
) {
  /**
   * A null parent makes the receiver null, so onBack runs; only a parent's CANNOT_GO_BACK stops
   * it.
   */
  fun tryGoBack(): BackState = with(parent?.tryGoBack()) {
    if (this == BackState.CANNOT_GO_BACK) BackState.CANNOT_GO_BACK else onBack()
  }

  /**
   * Used to indicate if this or a nested back navigation level was able to handle some go back.
   */
  enum class BackState {
    CANNOT_GO_BACK,
    CAN_GO_BACK
  }
}
