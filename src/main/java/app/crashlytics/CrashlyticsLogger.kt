/*
 * Implements z_2 with two clocks and gathers stateless helpers around it: a() is device uptime
 * from SystemClock, and b() is wall-clock milliseconds times 1000. Log calls are gated on the
 * FirebaseCrashlytics tag, and collections are copied to arrays even when their size and iterator
 * disagree. Descriptors become sets, KTypes resolve to KClasses, and exceptions from
 * undelivered-element callbacks are wrapped and reported.
 */
package app.crashlytics

import android.os.SystemClock
import android.util.Log
import com.google.android.gms.internal.measurement.a9_2
import ec.j_2
import gc.e_2
import ic.m_2
import io.realm.kotlin.internal.interop.realm_value_t
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import r3.z_2

object CrashlyticsLogger : z_2 {

    @JvmField
    @PublishedApi
    internal val EMPTY_ENTRIES: Array<e_2> = arrayOf()

    @JvmField
    @PublishedApi
    internal val EMPTY_OBJECTS: Array<Any?> = arrayOf()


    /**
     * An m_2 supplies its set from b(). Any other descriptor is read index by index from 0 to d()
     * - 1 via e(i), so equal entries collapse into one member, and a d() of 0 yields an empty set.
     */
    fun toSet(descriptor: e_2): Set<Any> = when (descriptor) {
        is m_2 -> descriptor.b()
        else -> HashSet<Any>(descriptor.d()).apply {
            for (i in 0 until descriptor.d()) {
                add(descriptor.e(i))
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    @JvmName("callUndeliveredElement")
    fun <E> ((E) -> Unit).callUndeliveredElement(element: E, context: CoroutineContext) {
        // A null cause means any exception from the callback is wrapped in a new a9_2 and passed
        // to the context's exception handling. A callback that returns normally reports nothing.
        val exception = handleUndeliveredElement(element, null)
        if (exception != null) {
            handleCoroutineException(context, exception)
        }
    }

    fun <E> ((E) -> Unit).handleUndeliveredElement(
        element: E,
        cause: a9_2?
    ): a9_2? {
        try {
            invoke(element)
        } catch (ex: Throwable) {
            // A new a9_2 wraps ex when there is no earlier cause, or when ex is already that
            // cause's own cause, which would otherwise be attached twice. Otherwise ex is added as
            // suppressed to the existing cause, which is returned.
            if (cause == null || cause.cause === ex)
                return a9_2("Exception in undelivered element handler for $element", ex)
            else cause.addSuppressed(ex)
        }
        return cause
    }


    fun toEntryArray(list: List<e_2>?): Array<e_2> = when {
        list.isNullOrEmpty() -> null
        else -> list
    }?.toTypedArray() ?: EMPTY_ENTRIES

    fun realmValueToLong(realmValue: realm_value_t): Long? {
        return when {
            realmValue.g() == 0 -> null
            else -> realmValue.d()
        }
    }


    fun KType.asKClass(): KClass<*> {
        val classifier = classifier
        // A type parameter of a non-inline function is erased at runtime, so no class can be
        // recovered and the call fails.
        return when (classifier) {
            is KClass<*> -> classifier
            is KTypeParameter -> throw IllegalStateException(
                "Captured type parameter $classifier from generic non-reified function. " +
                        "Such functionality cannot be supported as $classifier is erased, either " +
                        "specify serializer explicitly or make calling function inline with " +
                        "reified $classifier"
            )

            else -> throw IllegalStateException("Only KClass supported as classifier, got $classifier")
        }
    }

    fun throwSerializerNotFound(type: KClass<*>): Nothing {
        throw j_2(
            "Serializer for class '${type.simpleName ?: "<local class name not available>"}' is not found.\n" +
                    "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
        )
    }


    fun collectionToArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY_OBJECTS
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY_OBJECTS
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // More elements than the reported size: grow the array by half.
                var newSize = (i * 3 + 1).ushr(1)
                // Example: i = 4 grows to 13 >>> 1 = 6. When i * 3 + 1 overflows, the result is at
                // most i, so the size is capped at Int.MAX_VALUE - 2. An array already at that cap
                // throws OutOfMemoryError.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                // When there are fewer elements than the reported size, the array is trimmed to
                // the i elements actually read; a size of 5 with 3 elements gives a length-3
                // array.
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    /**
     * Fills the caller's array when the reported size fits; otherwise it allocates a new array of
     * the same component type. If the caller's array is longer than the elements, the slot after
     * the last one is set to null, and an empty collection nulls slot 0.
     */
    fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        @Suppress("UNCHECKED_CAST")
        var result = if (size <= array.size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // More elements than the reported size: grow the array by half.
                var newSize = (i * 3 + 1).ushr(1)
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    // Only the caller's array is null-marked and returned as is, while an
                    // allocated or grown array is trimmed to exactly i elements. A caller's array
                    // that is filled exactly is returned with no null marker.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    @Suppress("UNCHECKED_CAST")
                    return result.copyOf(i) as Array<Any?>
                }
            }
        }
    }

    val ALTERNATE_INSTANCE: CrashlyticsLogger
        get() = CrashlyticsLogger

    override fun a(): Duration =
        SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)

    /**
     * Milliseconds scaled by 1000 give microseconds since the epoch; for example, 1,500 ms becomes
     * 1,500,000.
     */
    override fun b(): Long = System.currentTimeMillis() * 1000L

    const val TAG = "FirebaseCrashlytics"

    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, message, null)
        }
    }

    fun logWarning(message: String, throwable: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, message, throwable)
        }
    }

    /**
     * INFO and higher levels always pass. DEBUG (3) and VERBOSE (2) sit below INFO (4) and pass
     * only when Log.isLoggable enables them for TAG.
     */
    fun isLoggable(level: Int): Boolean {
        return Log.INFO <= level || Log.isLoggable(TAG, level)
    }
}
