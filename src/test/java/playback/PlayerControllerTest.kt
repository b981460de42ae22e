/*
 * Takes a PlayerController built by ProviderFactory through its refresh cycle against a local
 * backend, without the main looper. The test starts the pairing loop in the controller's scope and
 * claims the code it shows. It then keeps sending refresh requests and reading controller.state
 * until the state is playlist, paused, suspended, empty and, after the backend stops, offline
 * replay. It also checks what the cycle writes elsewhere: screen code and pairing in the device
 * store, the clock sample, pinned and prefetched cache entries, and the event outbox.
 */
package playback

import app.diagnostics.AppLocator
import app.diagnostics.PlayerStats
import app.layout.ProviderFactory
import app.prefetch.MediaType
import app.prefetch.PairingState
import app.prefetch.PlaylistState
import backend.StandInBackend
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import services.ServiceLocator

/** Job 3's cycle through a controller the registry's factory builds, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PlayerControllerTest {

    /**
     * Polls every 50 ms for up to 20 s until value returns non-null; unlike the UI tests it never
     * idles the main looper.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    @Test
    fun cycleAppliesPlaylistPauseSuspensionEmptinessEventsAndOfflineReplay() {
        val backend = StandInBackend.start(0)
        backend.trustInThisJvm()
        val prefs = AppLocator.getDeviceStore()
        // Pairing is cleared so the run starts unpaired and goes through the pairing loop.
        prefs.clearPairing()
        prefs.prefs.edit().putString("base_url_override", backend.baseUrl()).commit()
        val controller = ProviderFactory(24).invoke() as PlayerController
        // Robolectric reports no free space unless told: room for the downloads.
        ShadowStatFs.registerStats(controller.cache.cacheDir, 1_000_000, 1_000_000, 1_000_000)
        val events = AppLocator.getEventBuffer()
        // Each poll sends one refresh and then reads the current state, returning it once accept
        // holds.
        fun cycleUntil(what: String, accept: (Any) -> Boolean) = waitFor(what) {
            controller.refreshRequests.trySend(Unit)
            controller.state.value.takeIf(accept)
        }
        try {
            controller.scope.launch { controller.runPairingLoop() }
            val code = waitFor("pairing code") { (controller.state.value as? PairingState)?.code }
            // Claimed with portrait orientation, which the resulting playlist state must carry.
            val screen = backend.claim(code, null, "portrait")
            val colors = listOf("image" to "#ff0000", "video" to "#00ff00")
            backend.setPlaylist(screen, colors.map { (type, color) -> mapOf("type" to type, "duration" to 5, "color" to color) })
            // Added before the cycles; it must travel with a cycle, reach the backend and then
            // leave the buffer.
            val eventId = events.addEvent("test_event", "info", null, emptyMap())

            val playing = cycleUntil("playlist") { it is PlaylistState } as PlaylistState
            assertEquals(screen, prefs.prefs.getString("screen_code", null))
            assertTrue(prefs.isPaired)
            assertEquals(listOf(MediaType.IMAGE, MediaType.VIDEO), playing.items.map { it.type })
            assertEquals("portrait", playing.orientation)
            // A live playlist is not local-only, and its anchor lies within a minute of now.
            assertTrue(!playing.localOnly && Math.abs(playing.anchorMs - System.currentTimeMillis()) < 60_000)
            assertNotNull(ServiceLocator.clock.latestSample.get())
            // The pinned keys are exactly the playlist's cache keys, no more and no fewer.
            assertEquals(playing.items.map { it.cacheKey }.toSet(), controller.cache.pinnedKeys)
            // The event rode the cycle, the backend accepted it, and it left the outbox.
            waitFor("event acknowledged") { events.events.none { it.id == eventId }.takeIf { it } }
            assertTrue(backend.events(screen).any { (it as Map<*, *>)["id"] == eventId })
            // Uncached items were prefetched into the cache.
            waitFor("prefetch") { playing.items.all { controller.cache.get(it.cacheKey) != null }.takeIf { it } }

            backend.setPaused(screen, true)
            cycleUntil("paused") { it === PausedState }
            backend.setPaused(screen, false)
            backend.setSuspended(screen, true, "overdue")
            assertEquals("overdue", (cycleUntil("suspended") { it is SuspendedState } as SuspendedState).message)
            backend.setSuspended(screen, false, null)
            backend.setPlaylist(screen, emptyList<Any>())
            cycleUntil("empty") { it === NoContentState }

            // Offline, the last playable playlist plays from the cached files.
            backend.setPlaylist(screen, colors.map { (type, color) -> mapOf("type" to type, "duration" to 5, "color" to color) })
            cycleUntil("playlist again") { it is PlaylistState }
            // The failure count is read before the backend stops; the offline cycles must raise
            // it.
            val failures = PlayerStats.cycleFailures.get()
            backend.stop()
            // With the backend down, the cycle falls back to the last playable playlist marked
            // localOnly, and every item must have a cached file.
            val offline = cycleUntil("offline replay") { (it as? PlaylistState)?.localOnly == true } as PlaylistState
            assertTrue(offline.items.all { it.localFile != null })
            assertTrue(PlayerStats.cycleFailures.get() > failures)
        } finally {
            // Cancelling the scope ends the pairing loop; stopping here also covers a failure
            // before the offline step.
            controller.scope.cancel()
            backend.stop()
        }
    }
}
