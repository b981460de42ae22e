/*
 * Turns an install session result into a stored update status string and a telemetry event. The
 * status comes from EXTRA_STATUS, and target_version and command_id are copied from the intent
 * into the event data. A missing status counts as STATUS_FAILURE, and a missing version becomes an
 * empty string.
 */
package cloud.alnorel.player.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import app.diagnostics.AppLocator

/** Receives the outcome of an update session that UpdateInstaller committed. */
class UpdateStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no status extra, the else branch records a failure, e.g. "failed:install_1:" when
        // the version is missing as well.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val version = intent.getStringExtra("target_version").orEmpty()
        val data = mapOf("version" to version, "commandId" to intent.getStringExtra("command_id").orEmpty())
        val config = AppLocator.getDeviceStore()
        val events = AppLocator.getEventBuffer()
        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // The platform asks the user to confirm: its intent is started as a new task.
                config.setUpdateStatus("awaiting_user_action:$version")
                events.addEvent("update_awaiting_user_action", "info", null, data)
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                // The flag is needed because a receiver's context is not an activity; with no
                // confirmation intent, only the status and event are recorded.
                confirm?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
            PackageInstaller.STATUS_SUCCESS -> {
                config.setUpdateStatus("installed:$version")
                events.addEvent("update_installed", "info", null, data)
            }
            else -> {
                // Status codes other than pending and success end up here, e.g.
                // STATUS_FAILURE_ABORTED (3) for version 2.0 gives "failed:install_3:2.0"; the
                // platform's message goes into the event.
                config.setUpdateStatus("failed:install_$status:$version")
                events.addEvent("update_failed", "error", intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE), data)
            }
        }
    }
}
