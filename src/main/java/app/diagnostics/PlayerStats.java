package app.diagnostics;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PlayerStats {
    /**
     * Captured once at class load from the monotonic clock, so wall-clock changes do not affect
     * it.
     */
    public static final long startRealtimeMillis = SystemClock.elapsedRealtime();

    /**
     * Volatile fields are shared across threads without locks. Counters use atomics instead.
     */
    public static volatile String sessionId;

    public static volatile String sessionToken;
    public static final AtomicLong bufferedBytes = new AtomicLong(0);

    public static final AtomicLong sentBytes = new AtomicLong(0);

    public static final AtomicInteger errorCount = new AtomicInteger(0);

    public static final AtomicInteger retryCount = new AtomicInteger(0);

    public static final AtomicLong lastEventTime = new AtomicLong(0);

    public static final AtomicInteger pendingCount = new AtomicInteger(0);

    public static volatile boolean enabled;
}
