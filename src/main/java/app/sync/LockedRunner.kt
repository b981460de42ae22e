package app.sync

import app.settings.Settings
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs a pass over [store] and [settings] through [callbacks] while
 * holding [mutex], so that passes never overlap.
 */
internal class LockedRunner(
    val store: Store,
    val settings: Settings,
    val mutex: Mutex,
    val callbacks: Callbacks,
) {
    /**
     * The mutex is released when the block ends, even on cancellation or an exception; waiting for
     * it suspends rather than blocks.
     */
    suspend fun run(): Result = mutex.withLock {
        // The pass blocks, so it runs interruptibly to honour cancellation.
        runInterruptible { callbacks.run(store, settings) }
    }
}
