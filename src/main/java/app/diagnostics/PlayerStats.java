/*
 * Process-wide playback and network diagnostics held in static volatile fields and atomics, so a
 * write on any thread is seen by readers on any other without locks. Nothing here resets the
 * counters. startRealtimeMillis is taken when the class is first initialized, from
 * elapsedRealtime, which keeps counting through sleep and is not changed by wall-clock
 * adjustments.
 */
package app.diagnostics;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PlayerStats {
    /**
     * Subtract this from a later elapsedRealtime reading to get the time since this class was
     * first used.
     */
    public static final long startRealtimeMillis = SystemClock.elapsedRealtime();

    public static volatile String currentItemKey;

    public static volatile String sessionToken;
    public static final AtomicLong lastRenderRealtimeMs = new AtomicLong(0);

    public static final AtomicLong sentBytes = new AtomicLong(0);

    public static final AtomicInteger errorCount = new AtomicInteger(0);

    public static final AtomicInteger retryCount = new AtomicInteger(0);

    public static final AtomicLong lastEventTime = new AtomicLong(0);

    public static final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * A volatile boolean starts as false until something sets it.
     */
    public static volatile boolean enabled;

    /** Cycle figures the controller writes: wall-clock time of the last answer, its latency, failures. */
    public static final AtomicLong lastCycleAt = new AtomicLong(0);

    public static final AtomicLong lastCycleLatencyMs = new AtomicLong(0);

    public static final AtomicInteger cycleFailures = new AtomicInteger(0);

    public static volatile String lastFailure;

    /** Playback figures PlayerActivity writes. */
    public static final AtomicInteger playbackErrorCount = new AtomicInteger(0);

    public static volatile String lastPlaybackError;
}
