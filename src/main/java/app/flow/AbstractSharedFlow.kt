package app.flow

import app.flow.internal.AbstractSharedFlowSlot

/**
 * Abstract base for shared-flow-like classes that maintain a list of collectors [slots]
 */
abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    /**
     * State of the flow -- an array of slots.
     */
    @JvmField
    var slots: Array<S?>? = null

    /**
     * Number of allocated (active) slots.
     */
    @JvmField
    var numCollectors = 0

    /**
     * Reset to 0 when the last collector frees its slot.
     */
    @JvmField
    var nextIndex = 0 // oracle for the next free slot index

    /**
     * Frees a slot in the flow.
     * Updates the state of the flow in a thread-safe way.
     */
    fun freeSlot(slot: S) {
        // Count, index reset and slot release change together under this flow's lock, so threads
        // locking the same object never see them out of step.
        synchronized(this) {
            // Adjust the number of slots
            // 调整槽位数
            numCollectors--
            // 没有采集器时，重置下一个槽位索引
            if (numCollectors == 0) nextIndex = 0
            // 释放槽位
            slot.state.set(null)
        }
    }
}
