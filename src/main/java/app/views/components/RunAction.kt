/*
 * Function object whose invocation simply runs the stored callback.
 */
package app.views.components

class RunAction(
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
