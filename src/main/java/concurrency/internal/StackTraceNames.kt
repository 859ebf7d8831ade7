package concurrency.internal

// Resolves the class names used for stack trace recovery, falling back to fixed names on failure.
internal object `StackTraceNames` {
    val ZERO: Int

    init {
        ZERO = 0
        // Supplies a real file name and line number for the element built below.
        val sample = Exception().stackTrace[0]
        val boundaryName = a.a_2::class.java.simpleName
        StackTraceElement(
            "_COROUTINE." + boundaryName,
            "_",
            sample.fileName, sample.lineNumber
        )
        // The fixed fallback name is used when the class lookup throws.
        val baseContinuationName = runCatching {
            r8.BaseContinuationImpl::class.java.getCanonicalName()
        }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        val stackTraceRecoveryName = runCatching {
            `StackTraceNames`::class.java.getCanonicalName()
        }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}
