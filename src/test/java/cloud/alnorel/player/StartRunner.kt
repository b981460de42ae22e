/*
 * Runs the app against a local backend under Robolectric and logs what the screen shows, for
 * someone watching the console; it asserts nothing. run sets the base_url_override preference
 * before the activity is built. It then loops: drain the main looper for up to 100 ms and sleep
 * 100 ms so background threads progress. It prints the screen description only when it changes,
 * and prints the claim and playlist commands once per new pairing code. describe condenses the
 * activity's views into a single line.
 */
package cloud.alnorel.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.StandInBackend
import cloud.alnorel.player.ui.PlayerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start command (README "## Start"), not a test: surefire's default pattern skips this name.
 * `mvn -q test -Dtest=StartRunner -Dplayer.seconds=N` starts the stand-in backend, points
 * base_url_override at it, brings PlayerActivity up through the app's own start and prints each
 * screen change for N seconds (0: until stopped).
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    @Test
    fun run() {
        val backend = StandInBackend.start(Integer.getInteger("backend.port", 0))
        backend.trustInThisJvm()
        // Written synchronously with commit before the activity is set up, so the app's first
        // request already goes to the local backend.
        RuntimeEnvironment.getApplication().getSharedPreferences("alnorel-player", 0).edit()
            .putString("base_url_override", backend.baseUrl()).commit()
        println("stand-in backend: ${backend.baseUrl()} (assets ${backend.assetBaseUrl()})")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val seconds = Integer.getInteger("player.seconds", 0)
        // Long.MAX_VALUE when seconds is 0 or less, so the loop runs until the process is stopped;
        // 30 gives now plus 30 000 ms.
        val end = if (seconds > 0) System.currentTimeMillis() + seconds * 1000L else Long.MAX_VALUE
        var last = ""
        var claimHint: String? = null
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            val screen = describe(activity)
            if (screen != last) {
                println("[screen] $screen")
                last = screen
            }
            val code = backend.pendingCodes().firstOrNull()
            // Only the first pending code is considered, and only when it differs from the last
            // one printed, so the hint appears once per code, not every 100 ms.
            if (code != null && code != claimHint) {
                claimHint = code
                println("[operator] claim it: curl -X POST ${backend.baseUrl()}/operator/claim -d '{\"code\":\"$code\"}'")
                println("[operator] then set its playlist: curl -X POST ${backend.baseUrl()}/operator/playlist -d " +
                    "'{\"screenCode\":\"<screen code from the claim>\",\"items\":[{\"type\":\"image\",\"duration\":5,\"color\":\"#3366cc\"},{\"type\":\"video\",\"duration\":5,\"color\":\"#cc6633\"}]}'")
            }
        }
        backend.stop()
    }

    companion object {
        /** Which overlay shows and its text, and the current item with the view that shows it. */
        fun describe(activity: PlayerActivity): String {
            // A view counts as shown only when its own visibility is VISIBLE; a parent's
            // visibility is not checked.
            fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
            fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
            val parts = mutableListOf<String>()
            if (shown(R.id.pairingOverlay)) parts += "pairing overlay: code ${text(R.id.pairingCode)} | ${text(R.id.pairingDeviceInfo)}"
            if (shown(R.id.networkOverlay)) parts += "network overlay: [${text(R.id.networkSettingsButton)}] | ${text(R.id.networkDeviceInfo)}"
            if (shown(R.id.statusOverlay)) parts += "status overlay: \"${text(R.id.statusOverlay)}\""
            // An item is described only while currentItemKey is set. The video view wins over an
            // image view, and an image view counts only with a drawable loaded; otherwise the line
            // says loading or previous frame.
            activity.currentItemKey?.let { key ->
                val image = listOf(R.id.imageViewA, R.id.imageViewB)
                    .any { shown(it) && activity.findViewById<ImageView>(it).drawable != null }
                val view = when {
                    shown(R.id.videoView) -> "video view"
                    image -> "image view"
                    else -> "loading / previous frame"
                }
                parts += "item $key (${activity.currentItem?.type}) on the $view"
            }
            if (shown(R.id.diagnosticsOverlay)) parts += "diagnostics: ${text(R.id.diagnosticsOverlay)}"
            // Parts are joined with "; "; with no overlay and no current item the line is "blank".
            return parts.joinToString("; ").ifEmpty { "blank" }
        }
    }
}
