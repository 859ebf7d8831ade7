/*
 * Wraps a function as a no-argument callback that forwards each call to it.
 */
package app.testinfo

class UnitCallback(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        return action()
    }
}
