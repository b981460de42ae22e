// Renamed kotlinx-coroutines channel-draining lambda: receives a producer's channel and emits each value to the collector.
package app.layout

import app.channels.ProducerCoroutine
import app.coroutines.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class NetworkWaitCoroutine(
    @JvmField val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
    arity: Int,
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var producer: ProducerCoroutine? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(p2 as Continuation<Any?>?, p1) as NetworkWaitCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val coroutine = NetworkWaitCoroutine(collector, completion, arity)
        coroutine.producer = value as ProducerCoroutine
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        val channel = producer!!.channel
        val body: suspend () -> Unit = { for (value in channel) collector.emit(value) }
        // The body completes straight into this coroutine's completion, a failure included.
        return body.startCoroutineUninterceptedOrReturn(completion!!)
    }
}
