package nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Sets a route argument's type to a nullable String. */
object NullableStringArgumentConfig : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    // Without this, a null value for this String argument is rejected.
    builder.nullable = true
  }
}
