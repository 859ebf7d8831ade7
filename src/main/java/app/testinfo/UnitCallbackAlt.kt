/*
 * Forwarding wrapper: each invoke runs action once and returns its Unit.
 */
package app.testinfo

class UnitCallbackAlt(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        return action()
    }
}
