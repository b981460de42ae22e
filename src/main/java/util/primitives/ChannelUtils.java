/*
 * Stateless static helpers: a factory that maps a capacity and overflow policy to a concrete
 * kotlinx channel, a span replacer for SpannableStringBuilder, a checked long-to-byte narrowing, a
 * Future getter that refuses to wait, and a single-element list wrapper. filter is abstract and
 * left to subclasses. The helpers do not share state, so any of them can be called on its own.
 */
package util.primitives;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public abstract class ChannelUtils {

    /**
     * capacity uses the kotlinx Channel values: -2 buffered default, -1 conflated, 0 rendezvous,
     * Integer.MAX_VALUE unlimited; any other value is a fixed buffer size. Bit 2 of mask replaces
     * overflow with SUSPEND.
     */
    public static Channel createChannel(int capacity, BufferOverflow overflow, int mask) {
        BufferOverflow effectiveOverflow;
        if ((mask & 2) == 0) {
            effectiveOverflow = overflow;
        } else {
            effectiveOverflow = BufferOverflow.SUSPEND;
        }
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity == Integer.MAX_VALUE) {
                        // An unlimited buffer never fills, so the overflow policy is ignored.
                        return new BufferedChannel(Integer.MAX_VALUE, null);
                    }
                    if (effectiveOverflow == BufferOverflow.SUSPEND) {
                        return new BufferedChannel(capacity, null);
                    }
                    // For example, capacity 10 with DROP_OLDEST gives a 10-slot buffer that
                    // discards its oldest element when a send finds it full.
                    return new ConflatedBufferedChannel(capacity, effectiveOverflow, null);
                }
                if (effectiveOverflow == BufferOverflow.SUSPEND) {
                    return new BufferedChannel(0, null);
                }
                // With a non-SUSPEND policy, capacity 0 becomes a one-element conflated channel.
                return new ConflatedBufferedChannel(1, effectiveOverflow, null);
            }
            if (effectiveOverflow == BufferOverflow.SUSPEND) {
                // Conflated means a one-slot buffer that drops the oldest element, so a receiver
                // sees only the latest value.
                return new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null);
            }
            // Conflated already fixes the policy as DROP_OLDEST, so any other explicit policy is
            // rejected.
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        }
        if (effectiveOverflow != BufferOverflow.SUSPEND) {
            // -2 with DROP_OLDEST or DROP_LATEST gives a one-slot buffer, not the default
            // capacity.
            return new ConflatedBufferedChannel(1, effectiveOverflow, null);
        }
        // -2 with SUSPEND takes the default channel capacity.
        return new BufferedChannel(Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core(), null);
    }
    /**
     * A span of the same class with exactly this start, end and SPAN_EXCLUSIVE_EXCLUSIVE flag is
     * removed first, so repeated calls do not stack copies. Spans of the class that only overlap,
     * or that use other flags, stay in place.
     */
    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        Class<?> clazz = span.getClass();
        for (Object s : builder.getSpans(start, end, clazz)) {
            if (builder.getSpanStart(s) == start &&
                    builder.getSpanEnd(s) == end &&
                    builder.getSpanFlags(s) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(s);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static byte longToByte(long from) {
        boolean inRange = true;
        // Shifting right by 8 leaves zero only for 0..255, and a negative value keeps its sign
        // bits. For example, 255 passes and casts to byte -1, while 256 or -1 throws
        // IllegalArgumentException.
        if (from >> 8 != 0) {
            inRange = false;
        }
        Preconditions.checkArgument(inRange, "out of range: %s", from);
        return (byte) from;
    }


    public static Object getFutureDone(Future future) throws ExecutionException {
        // A Future that is not done throws IllegalStateException instead of blocking.
        if (future.isDone()) {
            boolean wasInterrupted = false;
            try {
                while (true) {
                    try {
                        // Even on a done Future, get() can throw InterruptedException when the
                        // thread is interrupted; the loop retries until it gets the value, or
                        // until an ExecutionException or another exception leaves the method.
                        return future.get();
                    } catch (InterruptedException e) {
                        wasInterrupted = true;
                    }
                }
            } finally {
                // This finally block also runs when get() throws, so the flag is restored on those
                // paths as well.
                if (wasInterrupted) {
                    // Restore the interrupt flag once the result is available
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
        }
    }
    public static List wrapSingleton(Object element) {
        // singletonList is immutable: add, remove and set throw UnsupportedOperationException. A
        // null element is accepted.
        List listSingletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, "singletonList(...)");
        return listSingletonList;
    }

    public abstract List filter(List items, String query);
}
