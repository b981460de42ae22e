// Renamed kotlinx-coroutines emitAll, callable with an explicit continuation: sends every value of a flow into a producer's channel.
package app.flow.internal

import app.channels.ProducerCoroutine
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object FlowCollectors {
    /** Returns COROUTINE_SUSPENDED or Unit; with [consume] the channel is closed when [flow] ends. */
    @JvmStatic
    fun emitAll(flow: Flow<Any?>, producer: ProducerCoroutine, consume: Boolean, continuation: Continuation<Any?>): Any? {
        val body: suspend () -> Unit = {
            try {
                flow.collect { producer.channel.send(it) }
            } catch (e: Throwable) {
                if (consume) producer.channel.close(e)
                throw e
            }
            if (consume) producer.channel.close()
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
