/*
 * Handles boot, app-update and quickboot broadcasts by applying the kiosk policy, starting the
 * watchdog, launching the player activity and then arming three wake-up alarms that send a restart
 * broadcast to RestartReceiver. Watchdog and launch failures are only logged, so the alarms are
 * still armed after either fails.
 */
package cloud.alnorel.player.boot

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.recovery.WatchdogStarter
import app.player.PlayerIntentFactory
import cloud.alnorel.player.watchdog.RestartReceiver
import kiosk.KioskPolicy

/**
 * Fires on boot, app update, and quickboot. Applies the kiosk policy, starts the
 * watchdog, tries to launch the player directly and then schedules staggered
 * [RestartReceiver] alarms as retries.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Broadcasts with no action are ignored.
        val action = intent.action ?: return
        if (action !in
            setOf(
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_MY_PACKAGE_REPLACED,
                ACTION_QUICKBOOT,
            )
        ) {
            return
        }
        Log.i("AlnorelPlayer", "boot: $action received, starting watchdog + player")
        // goAsync keeps the broadcast alive while the steps run, and the finally block always
        // releases it, even if the kiosk policy call throws.
        val pendingResult = goAsync()
        try {
            KioskPolicy(context).applyKioskPolicy()
            runCatching { WatchdogStarter.start(context) }
                .onFailure { Log.w("AlnorelPlayer", "boot: watchdog start failed", it) }
            runCatching {
                // The platform may refuse an activity launch from a receiver, so the alarms below
                // act as the fallback.
                context.startActivity(PlayerIntentFactory.create(context))
            }.onFailure { Log.w("AlnorelPlayer", "boot: direct activity launch blocked", it) }
            scheduleBootRetries(context)
        } finally {
            pendingResult.finish()
        }
    }

    private fun scheduleBootRetries(context: Context) {
        val appContext = context.applicationContext
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        BOOT_RETRY_DELAYS_MS.forEachIndexed { index, delayMs ->
            val requestCode = BOOT_RETRY_REQUEST_BASE + index
            runCatching {
                val pi =
                    PendingIntent.getBroadcast(
                        appContext,
                        requestCode,
                        Intent(appContext, RestartReceiver::class.java)
                            .setAction("cloud.alnorel.player.action.RESTART"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                // The delays count from the current wall-clock time, for example now plus 20,000
                // ms for the second retry.
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delayMs,
                    pi,
                )
            }.onFailure {
                Log.w("AlnorelPlayer", "boot: failed to arm retry #${index + 1}", it)
            }
        }
    }

    private companion object {
        // Delays after boot at which a restart broadcast is scheduled.
        private val BOOT_RETRY_DELAYS_MS = longArrayOf(5_000L, 20_000L, 60_000L)
        const val BOOT_RETRY_REQUEST_BASE = 4_300

        @Suppress("DEPRECATION")
        const val ACTION_QUICKBOOT = "android.intent.action.QUICKBOOT_POWERON"
    }
}
