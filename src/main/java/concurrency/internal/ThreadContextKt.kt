/*
 * Saves and restores thread-local state for the ThreadContextElements in a coroutine context.
 * countThreadElements folds the context into 0, the single element, or a count.
 * updateThreadContext2 uses that result to pick a path and returns a token, and
 * restoreThreadContext2 must get that same token back to undo the changes. With several elements,
 * a ThreadState records each element and its prior value in update order.
 */
package concurrency.internal

import p8.CoroutineContext
import rb.ThreadContextElement

internal val NO_THREAD_ELEMENTS = y6.g("NO_THREAD_ELEMENTS", 1)

/**
 * A fold from 0 over two elements turns 0 into the first element; because an element isn't an Int,
 * counting then restarts at 1 and returns 2.
 */
internal val countAll: (acc: Any?, element: CoroutineContext.Element) -> Any? = fun(acc: Any?, element: CoroutineContext.Element): Any? {
    if (element !is ThreadContextElement<*>)
        return acc
    val count = (acc as? Int) ?: 1
    return if (count == 0) element else count + 1
}

private val findOne = fun(acc: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
    if (acc != null) return acc
    return element as? ThreadContextElement<*>
}

private val updateState = fun(acc: Any?, element: CoroutineContext.Element): Any? {
    acc as ThreadState
    if (element is ThreadContextElement<*>) {
        val old = element.updateThreadContext(acc.context)
        val index = acc.index
        acc.oldValues[index] = old
        acc.index = index + 1
        @Suppress("UNCHECKED_CAST")
        acc.elements[index] = element as ThreadContextElement<Any?>
    }
    return acc
}

internal fun CoroutineContext.countThreadElements(): Any =
    fold(0, countAll)!!

internal fun CoroutineContext.updateThreadContext2(old: Any?): Any? {
    // A non-null old lets callers reuse an earlier count instead of folding again.
    val countOrElement = old ?: countThreadElements()
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    return when {
        countOrElement === 0 ->
            NO_THREAD_ELEMENTS
        countOrElement is Int -> fold(ThreadState(this, countOrElement), updateState)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}


internal fun CoroutineContext.restoreThreadContext2(oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> {
            // Restore in reverse order of update
            for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.restoreThreadContext(this, oldState.oldValues[i])
            }
        }
        else -> {
            // For a single element only its old value was returned, so the element is found again
            // as the first ThreadContextElement.
            @Suppress("UNCHECKED_CAST")
            val element = fold(null, findOne) as ThreadContextElement<Any?>
            element.restoreThreadContext(this, oldState)
        }
    }
}
