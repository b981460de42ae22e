// Renamed kotlinx-coroutines producer coroutine: runs a block over its channel in a child coroutine of the given context.
package app.channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ProducerCoroutine(val context: CoroutineContext, val channel: kotlinx.coroutines.channels.Channel<Any?>) {
    /** Starts [block], a compiled suspend lambda taking [receiver]; a failure cancels the channel. */
    fun <R> start(start: CoroutineStart, receiver: R, block: Function2<Any?, Any?, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend (R) -> Unit
        // kotlinx-coroutines' ProducerCoroutine closes its channel when the block completes
        // normally; this stub leaves it open.
        CoroutineScope(context).launch(start = start) {
            try {
                body(receiver)
            } catch (e: Throwable) {
                channel.cancel(kotlinx.coroutines.CancellationException("producer failed", e))
                throw e
            }
        }
    }
}
