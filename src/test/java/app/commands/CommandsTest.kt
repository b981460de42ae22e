/*
 * Runs a real PlayerController against a lazily started StandInBackend: the controller pairs and
 * receives queued commands through its cycle, while the test waits on prefs, the backend's event
 * log and the shadow process. The other tests call CommandHandler and UpdateInstaller directly to
 * check once-only command ids, update validation, digest rejection and the install session's
 * status broadcast.
 */
package app.commands

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Process
import app.asset.AssetCache
import app.diagnostics.AppLocator
import app.layout.ProviderFactory
import app.prefetch.PairingState
import app.update.UpdateInstaller
import backend.StandInBackend
import cloud.alnorel.player.update.UpdateStatusReceiver
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import playback.PlayerController
import player.api.model.PlayerCommand

/** Jobs 5 and 6: remote commands through the cycle, and the update's checks, download and install. */
@RunWith(RobolectricTestRunner::class)
class CommandsTest {
    /**
     * These are custom getters with no backing field, so each read goes back to AppLocator.
     */
    private val config get() = AppLocator.getDeviceStore()
    private val updater get() = AppLocator.updateChecker.value as UpdateInstaller
    /**
     * 64 hex characters, the length of a SHA-256 digest, which matches nothing downloaded here.
     */
    private val sha = "ab".repeat(32)

    private fun command(id: String, type: String, version: String? = null, url: String? = null, sha256: String? = null) =
        PlayerCommand(3 or 8 or 64 or 128 or 256, id, type, null, version, null, null, url, sha256, null)

    @Before
    fun startBackend() {
        // Reading the lazy backend starts it in the first test's @Before; later tests reuse that
        // instance.
        backend
    }

    private fun status() = config.prefs.getString("update_status", null)

    /**
     * Polls condition, and once the deadline passes, check throws IllegalStateException naming
     * what. Each round runs main-looper tasks due within 100 ms of shadow time, then sleeps 50 ms
     * of real time so background threads advance.
     */
    private fun waitFor(what: String, ms: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun eachCommandTypeThroughTheCycle() {
        // Starting unpaired makes the controller show a pairing code for the backend to claim.
        config.clearPairing()
        config.prefs.edit().putString("base_url_override", backend.baseUrl()).commit()
        val controller = ProviderFactory(24).invoke() as PlayerController
        try {
            // The pairing loop runs on the controller's scope while this thread polls.
            controller.scope.launch { controller.runPairingLoop() }
            waitFor("pairing code") { controller.state.value is PairingState }
            val screen = backend.claim((controller.state.value as PairingState).code, null, null)
            waitFor("pairing") { config.isPaired }

            val cache = AppLocator.assetCache.value as AssetCache
            val dir = RuntimeEnvironment.getApplication().cacheDir
            // A cached probe makes clear_cache observable, because the probe must be gone
            // afterwards.
            cache.commit("probe", File(dir, "probe.tmp").apply { writeText("cached") }, ".bin", null, null, "test")
            val apk = File(dir, "served.apk").apply { writeText("not an apk") }
            // handled expects dance to be marked done with a command_unsupported event, and 1.0.1
            // to be reported as already current, unlike 2.0.0, which is attempted.
            val handled = listOf("refresh", "clear_cache", "dance").map { backend.queueCommand(screen, it, null, null) } +
                backend.queueCommand(screen, "update", "1.0.1", apk.path)
            val newer = backend.queueCommand(screen, "update", "2.0.0", apk.path)
            val restart = backend.queueCommand(screen, "restart", null, null)
            // trySend asks for a cycle now, without suspending, instead of waiting for the poll.
            controller.refreshRequests.trySend(Unit)
            waitFor("commands") { (handled + restart).all(config::isCommandHandled) }

            assertNull(cache.get("probe"))
            // The newer version is attempted, fails (not an APK) and stays unhandled for a later try.
            assertEquals("failed:UpdateException:2.0.0", status())
            assertFalse(config.isCommandHandled(newer))
            waitFor("restart") { ShadowProcess.wasKilled(Process.myPid()) }
            // refresh: the next cycle follows at once (the poll is 5 s) and carries the events.
            val expected = setOf("command_refresh", "command_cache_cleared", "command_unsupported", "update_already_current",
                "update_failed", "command_restart")
            waitFor("events at the backend", 3_000) {
                // Events arrive as untyped maps; containsAll ignores extra events and their order.
                backend.events(screen).map { (it as Map<*, *>)["type"] }.containsAll(expected)
            }

            backend.queueCommand(screen, "unpair", null, null)
            controller.refreshRequests.trySend(Unit)
            // Unpairing clears the stored pairing and sends the controller back to its pairing
            // state.
            waitFor("pairing again") { !config.isPaired && controller.state.value is PairingState }
        } finally {
            // Waits for the controller's coroutines to stop before the prefs are cleared, so none
            // of them writes after the cleanup.
            runBlocking { controller.scope.coroutineContext.job.cancelAndJoin() }
            // The registry's prefs outlive this test: no pairing session is left for the next one.
            config.clearPairing()
        }
    }

    @Test
    fun commandIdHandledOnceAndInvalidUpdateRejected() = runBlocking {
        val handler = AppLocator.commandQueue.value as CommandHandler
        val restart = command("once-1", "restart")
        // The first call acts on the restart; the same id a second time yields a default
        // CommandState.
        assertEquals(CommandState(restart = true), handler.processCommands(listOf(restart)))
        assertEquals(CommandState(), handler.processCommands(listOf(restart)))

        val invalid = command("bad-1", "update", "3.0.0", "https://127.0.0.1/a.apk", "not-hex")
        // A checksum that is not hex fails validation: the status becomes failed:invalid_command,
        // the id stays unhandled, and an update_rejected event names the id.
        assertEquals(CommandState(), handler.processCommands(listOf(invalid)))
        assertFalse(config.isCommandHandled("bad-1"))
        assertEquals("failed:invalid_command", status())
        assertEquals("bad-1", AppLocator.getEventBuffer().events.last { it.type == "update_rejected" }.payload["commandId"])
    }

    @Test
    fun updateChecks() = runBlocking {
        // Cleartext is refused outside a debug build, localhost included.
        assertEquals(UpdateInstaller.UpdateResult.REJECTED, updater.handleCommand(command("http-1", "update", "4.0.0", "http://localhost:9/a.apk", sha)))
        assertEquals("failed:UpdateException:4.0.0", status())

        // A download whose digest is not the command's is rejected and not kept.
        val url = backend.assetBaseUrl() + "/assets/" + backend.addAsset("bytes".toByteArray(), "application/vnd.android.package-archive")
        assertEquals(UpdateInstaller.UpdateResult.REJECTED, updater.handleCommand(command("sha-1", "update", "5.0 beta", url, sha)))
        assertEquals("APK sha256 mismatch", AppLocator.getEventBuffer().events.last { it.type == "update_failed" }.message)
        // The checked path spells the version with a hyphen in place of its space.
        assertFalse(File(RuntimeEnvironment.getApplication().cacheDir, "updates/5.0-beta.apk").exists())
    }

    @Test
    fun installHandsOffAndTheStatusReceiverAsksForConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.cacheDir, "staged.apk").apply { writeText("apk") }
        // installApk opens a PackageInstaller session, and the newest of this app's sessions is
        // taken to be that one.
        updater.installApk(apk, "cmd-7", "6.0.0")
        // The platform answers through the session's callback intent, here asking the user to confirm.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        val session = app.packageManager.packageInstaller.mySessions.last().sessionId
        // FLAG_NO_CREATE only finds an existing broadcast PendingIntent keyed by the session id,
        // so a null here means installApk registered none. Sending it with a fill-in intent plays
        // the platform's pending-user-action answer.
        PendingIntent.getBroadcast(app, session, Intent(app, UpdateStatusReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
            .send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm))
        // Delivers the broadcast to UpdateStatusReceiver on the main looper.
        ShadowLooper.idleMainLooper()
        assertEquals("awaiting_user_action:6.0.0", status())
        // The receiver started the activity carried in EXTRA_INTENT.
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        assertEquals("cmd-7", AppLocator.getEventBuffer().events.last().payload["commandId"])
    }

    companion object {
        // Started before the registry builds its OkHttpClient, so the app's client trusts its assets.
        val backend by lazy { StandInBackend.start(0) }

        @JvmStatic @AfterClass
        fun stop() = backend.stop()
    }
}
