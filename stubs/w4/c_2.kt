// Stand-in for kotlinx-coroutines' buffered channel (renamed): a real kotlinx Channel of the given capacity.
package w4

import kotlinx.coroutines.channels.Channel

/** Suspends senders when full; capacity 0 is a rendezvous, Int.MAX_VALUE unlimited. */
open class c_2(capacity: Int, overflow: a_2) : g_2, Channel<Any?> by Channel(capacity, overflow.toLibrary()) {
    constructor(capacity: Int) : this(capacity, a_2.SUSPEND)

    companion object {
        /** The channel factory, read before a default-capacity channel is made. */
        @JvmField
        val i: Any = Channel.Factory
    }
}
