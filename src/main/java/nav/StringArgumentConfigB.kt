package nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Sets a route argument's type to String. */
object StringArgumentConfigB : (NavArgumentBuilder) -> Unit {
  /**
   * Nullable is left unset, so this argument stays non-nullable.
   */
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
  }
}
