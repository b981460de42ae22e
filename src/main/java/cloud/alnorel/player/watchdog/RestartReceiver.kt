/*
 * Handles the restart alarm by starting the watchdog and then the player activity. Broadcasts with
 * any other action are ignored. Each start is wrapped on its own, so a failure of the watchdog
 * start does not stop the activity launch; failures are only logged.
 */
package cloud.alnorel.player.watchdog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.player.PlayerIntentFactory
import app.recovery.WatchdogStarter

/**
 * Receives the restart alarms armed by the boot receiver and the process restarter, and starts the
 * watchdog and the player again.
 */
class RestartReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        if (intent.action != ACTION_RESTART) return
        Log.i("AlnorelPlayer", "restart: alarm received, starting watchdog + player")
        runCatching { WatchdogStarter.start(context) }
            .onFailure { Log.w("AlnorelPlayer", "restart: watchdog start failed", it) }
        // The platform can refuse an activity start from the background; that failure is logged
        // and nothing is retried here.
        runCatching { context.startActivity(PlayerIntentFactory.create(context)) }
            .onFailure { Log.w("AlnorelPlayer", "restart: activity launch blocked", it) }
    }

    companion object {
        const val ACTION_RESTART = "cloud.alnorel.player.action.RESTART"
    }
}
