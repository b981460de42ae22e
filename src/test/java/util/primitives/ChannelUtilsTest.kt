/*
 * Tests ChannelUtils' helpers and AbstractSharedFlow.freeSlot. sent builds a channel through
 * createChannel, offers 1 to count with trySend, and returns how many were accepted followed by
 * whatever tryReceive then drains, so each expected list reads as the accepted count, then the
 * buffered values. Capacities follow kotlinx Channel's constants: 0 rendezvous, -1 conflated, -2
 * buffered, Int.MAX_VALUE unlimited.
 */
package util.primitives

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.flow.AbstractSharedFlow
import app.flow.internal.AbstractSharedFlowSlot
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.channels.BufferOverflow

@RunWith(RobolectricTestRunner::class)
class ChannelUtilsTest {
    private fun sent(capacity: Int, overflow: BufferOverflow, mask: Int, count: Int): List<Any?> {
        val channel = ChannelUtils.createChannel(capacity, overflow, mask)
        val accepted = (1..count).count { channel.trySend(it).isSuccess }
        // generateSequence stops at the first null, which getOrNull gives once the channel is
        // empty.
        return listOf(accepted) + generateSequence { channel.tryReceive().getOrNull() }.toList()
    }

    @Test
    fun channelsBytesFuturesAndSingletons() {
        // Buffered with SUSPEND holds 64, so 6 of the 70 sends are refused.
        assertEquals(listOf(64) + (1..64).toList(), sent(-2, BufferOverflow.SUSPEND, 0, 70))
        assertEquals(-1, ChannelUtils.longToByte(255).toInt())
        assertEquals("x", ChannelUtils.getFutureDone(CompletableFuture.completedFuture("x")))
        assertEquals(listOf("a"), ChannelUtils.wrapSingleton("a"))
    }

    @Test
    fun capacityAndOverflowPickTheChannel() {
        assertEquals(listOf(0), sent(0, BufferOverflow.SUSPEND, 0, 3))
        assertEquals(listOf(3, 3), sent(-1, BufferOverflow.SUSPEND, 0, 3))
        // A dropping policy makes every trySend succeed: DROP_LATEST discards the newcomer and
        // keeps 1 and 2, while DROP_OLDEST keeps the last two.
        assertEquals(listOf(3, 1, 2), sent(2, BufferOverflow.DROP_LATEST, 0, 3))
        assertEquals(listOf(3, 2, 3), sent(2, BufferOverflow.DROP_OLDEST, 0, 3))
        // Capacity 0 with DROP_OLDEST acts as conflated and keeps only the last value.
        assertEquals(listOf(3, 3), sent(0, BufferOverflow.DROP_OLDEST, 0, 3))
        // Buffered with a dropping policy holds a single element, here the first.
        assertEquals(listOf(3, 1), sent(-2, BufferOverflow.DROP_LATEST, 0, 3))
        // Mask bit 2 forces SUSPEND: a full buffer refuses the send.
        assertEquals(listOf(2, 1, 2), sent(2, BufferOverflow.DROP_LATEST, 2, 3))
        assertEquals(listOf(100) + (1..100).toList(), sent(Int.MAX_VALUE, BufferOverflow.SUSPEND, 0, 100))
        // Conflated capacity combined with DROP_OLDEST is rejected as an argument.
        assertThrows(IllegalArgumentException::class.java) { ChannelUtils.createChannel(-1, BufferOverflow.DROP_OLDEST, 0) }
    }

    @Test
    fun replaceSpanRemovesOnlyExactExclusiveDuplicates() {
        val builder = SpannableStringBuilder("hello world")
        val inclusive = StyleSpan(1)
        builder.setSpan(inclusive, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val shorter = StyleSpan(1)
        builder.setSpan(shorter, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val replaced = StyleSpan(2)
        ChannelUtils.replaceSpan(builder, replaced, 0, 5)
        val added = StyleSpan(1)
        ChannelUtils.replaceSpan(builder, added, 0, 5)
        // The StyleSpan(2) from the first call is gone even though its style differs, so
        // duplicates are matched by span class and exact range; the inclusive span over the same
        // range and the shorter span stay.
        assertEquals(setOf(inclusive, shorter, added), builder.getSpans(0, 11, StyleSpan::class.java).toSet())
    }

    @Test
    fun longToByteAndGetFutureDoneRejectBadInput() {
        val tooBig = assertThrows(IllegalArgumentException::class.java) { ChannelUtils.longToByte(256) }
        assertEquals("out of range: 256", tooBig.message)
        assertThrows(IllegalArgumentException::class.java) { ChannelUtils.longToByte(-1) }
        val pending = CompletableFuture<String>()
        val notDone = assertThrows(IllegalStateException::class.java) { ChannelUtils.getFutureDone(pending) }
        assertEquals("Future was expected to be done: $pending", notDone.message)
        val failed = CompletableFuture<String>().apply { completeExceptionally(IllegalStateException("boom")) }
        // A failed future throws ExecutionException carrying the original exception as its cause,
        // as Future.get does.
        assertEquals("boom", assertThrows(ExecutionException::class.java) { ChannelUtils.getFutureDone(failed) }.cause!!.message)
    }

    class Slot : AbstractSharedFlowSlot<Any?>()

    @Test
    fun freeSlotCountsDownAndResetsTheIndexWhenEmpty() {
        val flow = object : AbstractSharedFlow<Slot>() {}
        val first = Slot().apply { state.set(flow) }
        val second = Slot().apply { state.set(flow) }
        flow.numCollectors = 2
        flow.nextIndex = 5
        /**
         * Both slots point at the flow before they are freed; freeSlot must clear the slot and
         * count down, and it leaves nextIndex at 5 while one collector remains.
         */
        flow.freeSlot(first)
        assertEquals(1, flow.numCollectors)
        assertEquals(5, flow.nextIndex)
        assertNull(first.state.get())
        flow.freeSlot(second)
        assertEquals(0, flow.numCollectors)
        /**
         * Freeing the last collector resets nextIndex to 0.
         */
        assertEquals(0, flow.nextIndex)
        assertTrue(second.state.get() == null)
    }
}
