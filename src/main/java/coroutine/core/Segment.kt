package coroutine.core

import continuation.ExecutionContext
import coroutine.PendingState
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * The pointer count starts in the upper bits with zero slots cleaned; for example, pointers = 2
 * gives 2 shl 16 = 131072.
 */
public abstract class Segment<S : Segment<S>>(
    /**
     * Id of this segment.
     */
    @JvmField
    public val id: Long,
    prev: S?,
    pointers: Int
) : ScanApiClient<S>(prev), PendingState {
    /**
     * Holds the number of pointers in the upper bits and the number of cleaned slots in the lower bits.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl POINTERS_SHIFT

    /**
     * Equality with maxSlots holds only when the pointer bits are zero and every slot is cleaned;
     * a segment with no next (the tail) is never removed.
     */
    final override val isRemoved get() = cleanedAndPointers == maxSlots() && getNext() != null

    /**
     * Invoked when the slot at [index] is cancelled.
     */
    public abstract fun onCancellation(index: Int, context: ExecutionContext)

    /**
     * The number of slots of this segment.
     */
    public abstract fun maxSlots(): Int

    /**
     * Decrements the number of pointers from this segment and
     * returns `true` if the segment has become
     * [removed][isRemoved].
     */
    public fun tryDecPointer(): Boolean = cleanedAndPointersUpdater.addAndGet(this, -POINTERS_INC) == maxSlots() && getNext() != null

    /**
     * Invoked on each element cleanup.
     * When the number of cleaned slots reaches [maxSlots],
     * the current segment is logically removed and [remove] is invoked.
     */
    public fun markCleaned() {
        // While pointers are held, the value stays above maxSlots, so remove is not called here;
        // tryDecPointer reports that case instead.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == maxSlots()) remove()
    }

    /**
     * Increments the number of the pointers from this segment.
     * Returns `false` if this segment is
     * [logically removed][isRemoved].
     */
    public fun tryIncPointer(): Boolean {
        while (true) {
            val p = cleanedAndPointers
            // The check and the CAS use the same snapshot p, so a clean that completes in between
            // makes the CAS fail and the check run again.
            if (p == maxSlots() && getNext() != null) return false
            if (cleanedAndPointersUpdater.compareAndSet(this, p, p + POINTERS_INC)) return true
        }
    }

    public companion object {
        /**
         * Shift of the pointers counter within [cleanedAndPointers];
         * the lower 16 bits count the cleaned slots.
         */
        private const val POINTERS_SHIFT = 16

        /**
         * Adding 65536 bumps the pointer count without touching the cleaned count; for example, 1
         * pointer and 3 cleaned slots is 65539.
         */
        private const val POINTERS_INC = 1 shl POINTERS_SHIFT

        /** Updater for [cleanedAndPointers] */
        @JvmField
        public val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Segment::class.java, "cleanedAndPointers")
    }
}
