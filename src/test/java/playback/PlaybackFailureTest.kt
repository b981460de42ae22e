package playback

import app.diagnostics.AppLocator
import app.prefetch.MediaItem
import app.prefetch.MediaType
import app.prefetch.ScaleMode
import cloud.alnorel.player.ui.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 9: a playback failure quarantines the item, evicts its cached copy, counts and reports it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackFailureTest {

    @Test
    fun failureEvictsCountsAndReportsOncePerInterval() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val controller = activity.controller
        val tmp = File.createTempFile("clip", ".tmp").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val file = controller.cache.commit("clip:1", tmp, "mp4", null, null, "test")
        val item = MediaItem("slot-1", "slot-1", MediaType.VIDEO, null, null, "clip:1", ScaleMode.COVER, 5.0, localFile = file)
        val errorsBefore = AppLocator.getDeviceStore().prefs.getInt("playback_error_count", 0)

        activity.handlePlaybackFailure(item, IllegalStateException("decoder died"))
        assertNull(controller.cache.get("clip:1"))
        assertNull(item.localFile)
        assertEquals("slot-1", activity.currentItemKey)
        assertEquals(errorsBefore + 1, AppLocator.getDeviceStore().prefs.getInt("playback_error_count", 0))
        val reports = { AppLocator.getPlayerEngine().events.count { it.type == "playback_error" && it.payload["itemKey"] == "slot-1" } }
        assertEquals(1, reports())

        // Within the report interval a second failure only extends the quarantine.
        activity.handlePlaybackFailure(item, IllegalStateException("decoder died"))
        assertEquals(1, reports())
    }
}
