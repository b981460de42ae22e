/*
 * Checks how PlayerActivity handles video that cannot play. The first test commits a file into the
 * controller's cache and reports a failure for a slot using it. The cached copy and the item's
 * local file are then gone, the slot stays current, the error counter rises by one, and a second
 * failure adds no second playback_error report. The second test waits for the controller to settle
 * on NeedsNetwork and then sets latestState directly.
 */
package playback

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.diagnostics.AppLocator
import app.prefetch.PlaylistState
import app.prefetch.MediaItem
import app.prefetch.MediaType
import app.prefetch.ScaleMode
import cloud.alnorel.player.R
import cloud.alnorel.player.ui.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** Job 9: a playback failure quarantines the item, evicts its cached copy, counts and reports it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackFailureTest {

    @Test
    fun failureEvictsCountsAndReportsOncePerInterval() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val controller = activity.controller
        // A small non-empty temp file for the cache to take in under clip:1.
        val tmp = File.createTempFile("clip", ".tmp").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val file = controller.cache.commit("clip:1", tmp, "mp4", null, null, "test")
        // The item's cacheKey is the committed key and localFile is the cached file, so the
        // failure handler can reach both.
        val item = MediaItem("slot-1", "slot-1", MediaType.VIDEO, null, null, "clip:1", ScaleMode.COVER, 5.0, localFile = file)
        val errorsBefore = AppLocator.getDeviceStore().prefs.getInt("playback_error_count", 0)

        activity.handlePlaybackFailure(item, IllegalStateException("decoder died"))
        assertNull(controller.cache.get("clip:1"))
        assertNull(item.localFile)
        assertEquals("slot-1", activity.currentItemKey)
        assertEquals(errorsBefore + 1, AppLocator.getDeviceStore().prefs.getInt("playback_error_count", 0))
        // Counts only playback_error events whose itemKey is slot-1, so other events in the buffer
        // do not change the count.
        val reports = { AppLocator.getEventBuffer().events.count { it.type == "playback_error" && it.payload["itemKey"] == "slot-1" } }
        assertEquals(1, reports())

        // Within the report interval a second failure only extends the quarantine.
        activity.handlePlaybackFailure(item, IllegalStateException("decoder died"))
        assertEquals(1, reports())
    }

    @Test
    fun heldVideoSlotKeepsThePausedFrame() {
        // No backend: the controller settles on NeedsNetwork, and the test sets the playlist itself.
        AppLocator.getDeviceStore().prefs.edit().putString("base_url_override", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }).commit()
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        // Waits up to 20 s, pumping the main looper, until the controller publishes NeedsNetwork,
        // so the states set below are not overwritten by that update.
        while (activity.latestState != NeedsNetwork && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        // Video items of 600 s each, longer than the test runs; only the first has a file to play.
        fun video(key: String, file: File?) = MediaItem(key, key, MediaType.VIDEO, null, null, null, ScaleMode.COVER, 600.0, localFile = file)
        val now = System.currentTimeMillis()
        activity.latestState = PlaylistState(listOf(video("a", File.createTempFile("clip", ".mp4"))), now, true, "landscape")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val player = activity.findViewById<PlayerView>(R.id.videoView).player as ExoPlayer

        // Offline, the next slot has no playable source: a's paused frame stays, not sought 100 s on.
        activity.latestState = PlaylistState(listOf(video("b", null)), now - 100_000, true, "landscape")
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals("b", activity.currentItemKey)
        assertTrue(player.currentPosition.toString(), player.currentPosition < 10_000)
    }
}
