/*
 * Wraps a function as a no-argument callback that just calls it.
 */
package app.testinfo

class DismissCallback(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        return action()
    }
}
