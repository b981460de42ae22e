/*
 * Base for per-collector slots; state sits in an AtomicReference so it can be read and swapped
 * atomically across threads.
 */
package app.flow.internal

import java.util.concurrent.atomic.AtomicReference

/** A collector's slot in an [app.flow.AbstractSharedFlow]; [state] is cleared when it is freed. */
abstract class AbstractSharedFlowSlot<F> {
    @JvmField
    val state = AtomicReference<Any?>(null)
}
