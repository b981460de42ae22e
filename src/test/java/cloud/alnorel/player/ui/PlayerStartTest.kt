/*
 * Drives the whole start of the player under Robolectric. The activity first comes up against a
 * port with nothing listening, shows the network overlay and switches kiosk lock-task mode from
 * its button. Once a local backend is configured and a refresh is requested, it shows a pairing
 * code, hides it after the claim, and then plays the screen's playlist and its status messages.
 * Each stage is awaited with waitFor, which pumps the main looper while background work runs on
 * other threads; the device owner is set before the activity starts so its kiosk calls take
 * effect.
 */
package cloud.alnorel.player.ui

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.prefetch.MediaType
import app.diagnostics.AppLocator
import backend.StandInBackend
import cloud.alnorel.player.R
import cloud.alnorel.player.admin.AlnorelDeviceAdminReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** Job 1 and 2 as the app joins them: Application, registry, PlayerActivity, controller, backend. */
@RunWith(RobolectricTestRunner::class)
class PlayerStartTest {

    /**
     * Polls for up to 20 s, each round idling the main looper for up to 100 ms, then sleeping 50
     * ms so background threads get time; on timeout it fails with the given description.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun startShowsNetworkThenPairingUntilClaimed() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppLocator.getDeviceStore().prefs
        // Binds a free port and closes it at once, so connections to that known port are refused.
        val refused = ServerSocket(0).use { it.localPort }
        prefs.edit().putString("base_url_override", "http://127.0.0.1:$refused").commit()
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = ComponentName(app, AlnorelDeviceAdminReceiver::class.java)
        // Set before the activity is built, so the activity starts as device owner and can enter
        // lock-task mode and change lock-task packages.
        shadowOf(dpm).setDeviceOwner(admin)

        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        fun view(id: Int) = activity.findViewById<View>(id)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val info = text(R.id.pairingDeviceInfo)
        // The device info holds the first eight characters of the device uid and 1.0.1; the
        // network overlay must later show the identical text.
        assertTrue(info, info.contains(AppLocator.getDeviceStore().getOrCreateDeviceUid().take(8)) && info.contains("1.0.1"))

        // No backend: the network overlay, whose button opens the settings or re-arms the kiosk.
        waitFor("network overlay") { view(R.id.networkOverlay).visibility == View.VISIBLE }
        assertEquals(info, text(R.id.networkDeviceInfo))
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)
        // The first click adds the settings package to the lock-task list, leaves lock-task mode
        // and opens Wi-Fi settings.
        view(R.id.networkSettingsButton).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(dpm.getLockTaskPackages(admin).contains("com.android.settings"))
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.lockTaskModeState)
        // With activity checking on, Robolectric rejects starts it cannot resolve; the second
        // click only restores this package as the sole lock-task package and locks again.
        shadowOf(app).checkActivities(true)
        view(R.id.networkSettingsButton).performClick()
        assertEquals(listOf(app.packageName), dpm.getLockTaskPackages(admin).toList())
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)

        // The backend comes up: a code is shown until the operator claims it.
        val backend = StandInBackend.start(0)
        try {
            prefs.edit().putString("base_url_override", backend.baseUrl()).commit()
            // trySend does not suspend; it asks the controller for a cycle now, and its result is
            // not checked.
            activity.controller.refreshRequests.trySend(Unit)
            // The code on screen must be one the backend holds as pending, not just any visible
            // text.
            waitFor("pairing code") { view(R.id.pairingOverlay).visibility == View.VISIBLE && text(R.id.pairingCode) in backend.pendingCodes() }
            assertEquals(View.GONE, view(R.id.networkOverlay).visibility)
            // claim returns the screen code that the later playlist and status calls address.
            val screen = backend.claim(text(R.id.pairingCode), null, null)
            waitFor("pairing overlay to leave") { view(R.id.pairingOverlay).visibility == View.GONE }
            assertNotNull(AppLocator.getDeviceStore().deviceToken)
            assertTrue(AppLocator.getDeviceStore().isPaired)

            // Job 3 on screen: the playlist's image shows through the image loader, then the video on schedule.
            backend.setPlaylist(screen, listOf(mapOf("type" to "image", "duration" to 2), mapOf("type" to "video", "duration" to 2)))
            activity.controller.refreshRequests.trySend(Unit)
            // Either of the two image views counts, as long as it is visible and has a drawable
            // loaded.
            val imageShown = { listOf(R.id.imageViewA, R.id.imageViewB).any { view(it).visibility == View.VISIBLE && (view(it) as ImageView).drawable != null } }
            waitFor("first image") { activity.currentItem?.type == MediaType.IMAGE && imageShown() }
            waitFor("next item, the video") { activity.currentItem?.type == MediaType.VIDEO && view(R.id.videoView).visibility == View.VISIBLE }
            // Applies a backend change, requests a cycle and waits until the status overlay shows
            // exactly the expected text.
            fun statusAfter(change: () -> Unit, expected: String) {
                change()
                activity.controller.refreshRequests.trySend(Unit)
                waitFor(expected) { view(R.id.statusOverlay).visibility == View.VISIBLE && text(R.id.statusOverlay) == expected }
            }
            statusAfter({ backend.setPaused(screen, true) }, activity.getString(R.string.status_paused))
            statusAfter({ backend.setPaused(screen, false); backend.setSuspended(screen, true, "Unpaid invoice") }, "Unpaid invoice")
            // Unsuspended with an empty playlist, the overlay must show "No content available".
            statusAfter({ backend.setSuspended(screen, false, null); backend.setPlaylist(screen, emptyList<Any>()) }, "No content available")
        } finally {
            backend.stop()
        }
    }
}
