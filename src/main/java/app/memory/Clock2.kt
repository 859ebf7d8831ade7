package app.memory

class Clock2 {
    companion object {
        /** Source of the current wall-clock time in milliseconds. */
        @JvmField
        val clockSource: () -> Long = System::currentTimeMillis
    }
}
