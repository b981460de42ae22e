package playback

import java.util.concurrent.atomic.AtomicReference

/** Server time [serverTimeMs] as seen at [elapsedRealtimeMs] on the device's monotonic clock. */
data class ClockSample(val serverTimeMs: Long, val elapsedRealtimeMs: Long)

/** The latest server-time sample the cycle took; the schedule reads server time from it. */
class ServerClock {
    val latestSample = AtomicReference<ClockSample?>(null)
}
