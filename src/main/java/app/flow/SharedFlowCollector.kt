/*
 * Collects a flow through a producer coroutine and a channel inside the caller's scope. invoke
 * takes the scope and completion, makes a fresh instance through create and runs invokeSuspend.
 * The first run (label 0) builds the channel, starts the producer on Dispatchers.Default and hands
 * it to FlowCollectors.emitAll. A later resume with label 1 only reports the result of that call.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import app.channels.ProducerCoroutine
import app.coroutines.internal.SuspendLambda
import app.flow.internal.FlowCollectors
import app.layout.NetworkWaitCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext
import util.primitives.ChannelUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import runtime.Results

class SharedFlowCollector(
    @JvmField val flow: Flow<Any?>,
    @JvmField val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first run, 1 once emitAll has been called; any other value makes
     * invokeSuspend throw.
     */
    @JvmField
    var label = 0

    /**
     * Scope passed to invoke; create sets it, and it is read only on the first run.
     */
    @JvmField
    var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(p2 as Continuation<Any?>?, scope) as SharedFlowCollector).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val coroutine = SharedFlowCollector(flow, collector, completion)
        coroutine.scope = value
        return coroutine
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invokeSuspend(result: Any?): Any? {
        // Label 1 means emitAll already ran and this is its resume, so it rethrows its failure or
        // completes with Unit. Any other label is an invalid resume.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Results.throwOnFailure(result)
            return Unit
        }
        val scope = this.scope as CoroutineScope
        // Wraps the downstream collector and is passed as the producer's body when the producer is
        // started.
        val window = NetworkWaitCoroutine(collector, null, 2)
        // 生产者消费者模型，生产者上游，消费者下游
        val channel = ChannelUtils.createChannel(-2, BufferOverflow.SUSPEND, 0)
        val newContext = scope.newCoroutineContext(Dispatchers.Default)
        val producer = ProducerCoroutine(newContext, channel)

        producer.start(CoroutineStart.ATOMIC, producer, window)
        // The scope is not read again after the producer has started, so the field is cleared.
        this.scope = null
        // Set before emitAll so that, if it suspends, the resume of this continuation takes the
        // label 1 branch instead of starting a second producer.
        label = 1
        // 将生产者通道中的元素全部发送给 flow
        val outcome = FlowCollectors.emitAll(flow, producer, true, this)
        if (outcome == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }

        return Unit
    }
}
