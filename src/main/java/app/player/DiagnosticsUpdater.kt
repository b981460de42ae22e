/*
 * Refreshes the player's diagnostics overlay text once a second for 60 passes, then hides the
 * overlay. invoke runs a fresh instance made by create. invokeSuspend is a label-driven loop.
 * Before each one-second delay it stores the activity, limit and loop index in fields, and a
 * resume with label 1 restores them and goes on with the next index.
 */
package app.player

import android.view.View
import app.coroutines.internal.SuspendLambda
import app.diagnostics.AppLocator
import app.diagnostics.DiagnosticsCollector
import app.diagnostics.PlayerStats
import cloud.alnorel.player.ui.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import runtime.Results

class DiagnosticsUpdater(
    @JvmField val playerActivity: PlayerActivity,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Loop bound that is kept across a delay; the first run sets it to 60.
     */
    @JvmField
    var limit = 0

    /**
     * Index of the pass that has just suspended; the resume continues from index + 1, so no pass
     * is repeated.
     */
    @JvmField
    var index = 0

    @JvmField
    var savedActivity: PlayerActivity? = null

    @JvmField
    var label = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(p2 as Continuation<Any?>?, scope) as DiagnosticsUpdater).invokeSuspend(Unit)
    }

    /**
     * The scope argument is not kept, because this loop does not use it.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        DiagnosticsUpdater(playerActivity, completion)

    override fun invokeSuspend(result: Any?): Any {
            val activity: PlayerActivity
            val limit: Int
            var i: Int
            // On resume, rethrow a failed delay (a cancelled job), else restore the loop state saved
            // before the delay and continue with the next iteration.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Results.throwOnFailure(result)
                activity = savedActivity!!
                limit = this.limit
                i = index + 1
            } else {
                activity = playerActivity
                i = 0
                limit = 60
            }
            // Refresh the overlay once per second, then hide it
            while (i < limit) {
                val map = (AppLocator.diagnosticsStore.value as DiagnosticsCollector).collectDiagnostics()
                val view = activity.diagnosticsOverlay
                val builder = StringBuilder("Demo Signage 1.0.1\n")
                // Only the first 8 characters of the device id are shown; a shorter id is shown
                // whole.
                builder.append("Device ${AppLocator.getDeviceStore().getOrCreateDeviceUid().take(8)}")
                    .append('\n')
                builder.append("currentItem: ${PlayerStats.currentItemKey}").append('\n')
                val reason = activity.currentItem?.unavailableReason ?: "-"
                builder.append("unavailable: $reason").append('\n')
                // A key that is absent from the map appends the text null on its line.
                listOf(
                    "screenCode", "network", "lastCycleAgeSeconds",
                    "cacheEntries", "cacheBytes", "storageFreeBytes",
                    "memoryAvailableBytes", "deviceOwner",
                    "updateStatus", "lastFailure",
                ).forEach { key ->
                    builder.append("$key: ${map[key]}")
                        .append('\n')
                }
                view.text = builder.toString()
                savedActivity = activity
                this.limit = limit
                index = i
                label = 1
                // Each pass waits 1000 ms, so with limit 60 the overlay stays visible for about 60
                // seconds before the loop ends.
                if (delay(1000L, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                i++
            }
            // Reached after the last pass: the overlay is hidden and the coroutine completes with
            // Unit.
            val view = playerActivity.diagnosticsOverlay
            view.visibility = View.GONE
            return Unit
        }
    }
