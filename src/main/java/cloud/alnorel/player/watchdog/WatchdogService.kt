package cloud.alnorel.player.watchdog

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.SystemClock
import app.diagnostics.PlayerStats
import app.player.PlayerIntentFactory
import app.recovery.PlatformApi
import app.recovery.WatchdogStarter
import app.recovery.WatchdogTask
import app.update.OreoNotificationHelper
import cloud.alnorel.player.R
import cloud.alnorel.player.ui.PlayerActivity

/**
 * Foreground service that periodically checks whether
 * [cloud.alnorel.player.ui.PlayerActivity] has gone stale and relaunches it
 * if so. The check runs every [CHECK_INTERVAL_MS] on a dedicated handler
 * thread.
 *
 * The foreground-service contract requires posting a `Notification` to
 * the status bar. Tapping that notification opens the player.
 *
 * Cooldown: once the watchdog decides to relaunch, it waits at least
 * [ACTIVITY_RELAUNCH_COOLDOWN_MS] before firing again.
 */
class WatchdogService : Service() {

    private lateinit var watchdogThread: HandlerThread
    lateinit var handler: Handler

    /**
     * Elapsed-realtime of the last relaunch attempt. Initialised to 0
     * so the first stale check after onCreate is not held back by the
     * cooldown.
     */
    @JvmField
    var lastLaunchAttemptElapsedMs: Long = 0L

    /**
     * The tick that is posted ([WatchdogTask]): restarts the process when the main-thread beat is
     * stale for two minutes, and relaunches a player that is not visible, at most once a minute.
     */
    private val task = WatchdogTask(this)

    override fun onBind(intent: Intent?): IBinder? = null


    override fun onCreate() {
        super.onCreate()
        watchdogThread = HandlerThread("alnorel-watchdog").apply { start() }
        // The check runs on the watchdog thread rather than the main thread, and so does the
        // relaunch call.
        handler = Handler(watchdogThread.looper)
        startInForeground()
        // The first check is scheduled from onStartCommand, not here.
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // (Re)start the periodic check. Cancel any previous tick first so
        // repeated startService calls don't stack runnables.
        handler.removeCallbacks(task)
        // The first tick runs CHECK_INTERVAL_MS (30 s) after each start, never immediately.
        handler.postDelayed(task, CHECK_INTERVAL_MS)
        // With START_STICKY the system may recreate the service with a null intent; this method
        // then re-arms the tick, and the intent is never read.
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(task)
        // Pending ticks are removed first; once the looper quits, a tick that tries to repost
        // itself is not scheduled.
        watchdogThread.quitSafely()
        super.onDestroy()
    }

    private fun startInForeground() {
        val notification = buildNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PlatformApi.startForegroundCompat(this, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    @Suppress("DEPRECATION")
    private fun buildNotification(): android.app.Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ensure the channel exists. Idempotent — re-creating an
            // existing channel is a no-op.
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            OreoNotificationHelper.prepare()
            nm.createNotificationChannel(
                OreoNotificationHelper.createChannel(
                    getString(R.string.watchdog_channel_name),
                )
            )
            OreoNotificationHelper.createBuilder(this)
        } else {
            android.app.Notification.Builder(this)
        }
        return builder
            .setContentTitle(getString(R.string.watchdog_notification_title))
            .setContentText(getString(R.string.watchdog_notification_text))
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setOngoing(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    NOTIFICATION_ID,
                    PlayerIntentFactory.create(this),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
            )
            .build()
    }

    /**
     * The earlier watchdog tick, not posted now. Reads the main-thread
     * beat ([PlayerStats.lastRenderRealtimeMs], stamped by the player)
     * and relaunches the activity if it has not been touched for more
     * than [STALE_AFTER_MS], at most once per
     * [ACTIVITY_RELAUNCH_COOLDOWN_MS]. Then schedules the next tick.
     */
    private val check: Runnable = Runnable {
        val now = SystemClock.elapsedRealtime()
        val resumed = PlayerStats.lastRenderRealtimeMs.get()
        // A zero timestamp means the activity has not resumed yet, so it is never stale. Example:
        // resumed at 1,000,000 ms and now 1,130,000 ms gives 130,000 > 120,000, so stale.
        val stale = resumed != 0L && (now - resumed) > STALE_AFTER_MS

        if (stale) {
            // The cooldown keeps a blocked relaunch from firing on every tick.
            // We deliberately do NOT touch `resumed` here so the next
            // tick can re-evaluate honestly.
            val sinceLast = now - lastLaunchAttemptElapsedMs
            // Example: a launch at 500,000 ms skips the tick at 530,000 (30,000 < 60,000); the
            // tick at 560,000 fires.
            if (sinceLast >= ACTIVITY_RELAUNCH_COOLDOWN_MS) {
                // Recorded before the launch, so a launch that fails or throws still starts the
                // cooldown.
                lastLaunchAttemptElapsedMs = now
                startActivity(PlayerIntentFactory.create(this))
            }
        }

        // Each tick reposts itself; without this the watchdog stops after one check.
        handler.postDelayed(check, CHECK_INTERVAL_MS)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = WatchdogStarter.start(context)

        private const val NOTIFICATION_ID = 0x1007
        private const val CHANNEL_ID = "alnorel_watchdog"

        private const val CHECK_INTERVAL_MS: Long = 30_000L

        private const val INITIAL_ACTIVITY_GRACE_MS: Long = 45_000L

        /**
         * How long the activity may go untouched before the watchdog
         * considers it stale.
         */
        private const val STALE_AFTER_MS: Long = 120_000L

        /**
         * Minimum time between consecutive relaunch attempts.
         */
        private const val ACTIVITY_RELAUNCH_COOLDOWN_MS: Long = 60_000L
    }
}
