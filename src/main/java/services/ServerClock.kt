/*
 * Shares one ClockSample across threads through an AtomicReference that holds null until the first
 * sample is set, so readers must handle null.
 */
package services

import java.util.concurrent.atomic.AtomicReference

/** The server's time as last sampled: [serverTimeMs] read at [elapsedRealtimeMs]. */
data class ClockSample(val serverTimeMs: Long, val elapsedRealtimeMs: Long)

/** Holds the latest [ClockSample]; the controller sets it from each cycle's server time. */
class ServerClock {
    val latestSample = AtomicReference<ClockSample?>(null)
}
