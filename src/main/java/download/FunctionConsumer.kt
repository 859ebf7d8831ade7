/*
 * Adapts a Kotlin function to java.util.function.Consumer; accept simply calls it.
 */
package download

import java.util.function.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
