package concurrency.internal

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import p8.CoroutineContext
import rb.a2_2

/**
 * A list node holding a fixed number of slots.
 * The upper 16 bits of [cleanedAndPointers] count the pointers to this segment,
 * the lower bits count its cleaned slots.
 */
abstract class Segment<S: Segment<S>>(
    @JvmField public val id : Long,
    prev: S?,
    pointers: Int
) : Node<S>(prev), a2_2 {

    /**
     * Pointer count sits in bits 16 and up and cleaned slots in the low bits, so one atomic int
     * covers both and a single CAS updates them together.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl 16

    // Logically removed: no pointers left, all slots cleaned and not the tail segment.
    override val isRemoved: Boolean get() = POINTERS_UPDATER.get(this) == maxSlots && next != null

    // Decrements the number of pointers from the data structure.
    // Returns `true` if this segment is now logically removed,
    // i.e. the number of pointers is zero and `this` is not the tail segment.
    fun decPointers(): Boolean =
        POINTERS_UPDATER.addAndGet(this, -(1 shl 16)) == maxSlots && next != null

    // Increments the number of cleaned slots and removes this segment
    // once all its slots are cleaned and no pointers are left.
    fun addCleaned() {
        // The packed value equals maxSlots only when the pointer bits are zero and every slot is
        // cleaned.
        if (POINTERS_UPDATER.incrementAndGet(this) == maxSlots) {
            remove()
        }
    }

    // Increments the number of pointers from the data structure.
    // Returns `true` on success, or `false` if this segment is already removed.
    fun incPointers(): Boolean {
        // Retries whenever another thread changed the packed value between the read and the CAS.
        while (true) {
            val pointers = POINTERS_UPDATER.get(this)
            // Once removed, a segment never gains a pointer again, so callers must move on to
            // another segment.
            if (pointers == maxSlots && next != null)
                return false
            if (POINTERS_UPDATER.compareAndSet(this, pointers, pointers + (1 shl 16)))
                return true
        }
    }

    /**
     * Must stay below 1 shl 16, or the cleaned count would spill into the pointer bits.
     */
    abstract val maxSlots: Int

    /**
     * Cleans the slot with the specified [index] in this segment.
     */
    public abstract fun cleanSlot(index: Int, context: CoroutineContext)

    companion object {
        @JvmField
        val POINTERS_UPDATER: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Segment::class.java, "cleanedAndPointers")
    }
}
