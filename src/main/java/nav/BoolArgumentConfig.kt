package nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Sets a route argument's type to Boolean. */
object BoolArgumentConfig : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    // BoolType parses only the route text "true" or "false".
    builder.type = NavType.BoolType
  }
}
