/*
 * Holds shared mutable state for prefetch workers and has no behaviour of its own, so every rule
 * about these fields is kept by the code that uses them.
 */
package app.prefetch

import app.asset.AssetSource
import kotlinx.coroutines.flow.MutableStateFlow
import telemetry.EventBuffer
import java.util.concurrent.atomic.AtomicLong

/**
 * The prefetch queue that PrefetchWorkers share: [queueState] holds the playlist's items (each
 * download also fills their copies), [generation] is bumped by each new playlist so older workers
 * keep their files to themselves, [failureCounts] counts consecutive failures per asset key, and
 * [downloader] and [telemetry] are where files come from and failures are reported.
 */
class AssetCache(val downloader: AssetSource, val telemetry: EventBuffer) {
    /**
     * Starts as null, before any playlist is queued.
     */
    val queueState = MutableStateFlow<LoadedState?>(null)
    val generation = AtomicLong()
    val failureCounts = LinkedHashMap<String, Int>()

    /**
     * Only the 1st, 3rd, 10th and 50th consecutive failures of a key are reported; the 2nd, for
     * example, is not.
     */
    companion object {
        /** Consecutive failure counts that are reported to telemetry. */
        val REPORT_FAILURE_COUNTS = setOf(1, 3, 10, 50)
    }
}

