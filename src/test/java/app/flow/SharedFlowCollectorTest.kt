/*
 * Checks that SharedFlowCollector, invoked as a suspend block on a CoroutineScope, passes every
 * upstream value to the collector in order and surfaces failures from either side. The helper run
 * builds the block over a list-backed flow and runs it inside coroutineScope under runBlocking.
 * The call therefore returns only after the block and every child it starts have finished, and
 * their exceptions reach the test.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 19: SharedFlowCollector runs the collector in a producer coroutine fed through a channel.
 * (Under Robolectric: kotlinx's exception recovery outside it would initialise android.os.Build
 * from android-all and break the Robolectric tests after it.)
 */
@RunWith(RobolectricTestRunner::class)
class SharedFlowCollectorTest {

    @Suppress("UNCHECKED_CAST")
    private fun run(values: List<Int>, collector: FlowCollector<Any?>) = runBlocking {
        val block = SharedFlowCollector(values.asFlow(), collector, null) as suspend CoroutineScope.() -> Unit
        // coroutineScope waits for every child the block launches, so the producer coroutine has
        // finished or failed before run returns.
        coroutineScope { block() }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun deliversEveryValueInOrderAndPropagatesACollectorFailure() {
        // More values than the channel buffers (64), so the sender suspends and resumes.
        val received = mutableListOf<Any?>()
        run((1..200).toList(), FlowCollector { received += it })
        assertEquals((1..200).toList(), received)

        // The collector throws on the third value, and that same exception, message included, has
        // to come out of run rather than stay inside the producer.
        val error = assertThrows(IllegalStateException::class.java) {
            run((1..5).toList(), FlowCollector { if (it == 3) throw IllegalStateException("bad value $it") })
        }
        assertEquals("bad value 3", error.message)

        // A flow failing after a suspension fails the collection itself, even where a supervisor
        // keeps the producer's failure from the caller.
        val failing = flow { emit(1); delay(10); throw IllegalStateException("upstream") }
        assertThrows(IllegalStateException::class.java) {
            runBlocking { supervisorScope { (SharedFlowCollector(failing, FlowCollector {}, null) as suspend CoroutineScope.() -> Unit)() } }
        }
    }
}
