/*
 * Handles a batch of remote player commands and returns the resulting CommandState.
 * processCommands walks the batch, skips ids already marked handled in DevicePrefs, and dispatches
 * on the lower-cased type to the asset cache, sync state, pairing settings or update installer.
 * recordCommandEvent ties the two shared stores together: it marks the id handled in DevicePrefs
 * and queues a telemetry event.
 */
package app.commands

import android.util.Log
import app.asset.AssetCache
import app.diagnostics.DevicePrefs
import app.sync.SyncState
import telemetry.EventBuffer
import app.update.UpdateInstaller
import player.api.model.PlayerCommand

class CommandHandler(
    val config: DevicePrefs,
    val cache: AssetCache,
    val store: SyncState,
    val events: EventBuffer,
    val updater: UpdateInstaller,
) {

    /**
     * Marks the id handled before the event is queued. The caller's data gets a "commandId" entry
     * cut to 80 characters, so a 100-character id is sent as its first 80. Because the right-hand
     * map wins in Kotlin's map plus, that entry replaces any "commandId" the caller passed.
     */
    fun recordCommandEvent(
        command: PlayerCommand,
        eventType: String,
        level: String,
        data: Map<String, String> = emptyMap(),
    ) {
        config.markCommandHandled(command.id)
        events.addEvent(eventType, level, null, data + mapOf("commandId" to command.id.take(80)))
    }

    suspend fun processCommands(commands: List<PlayerCommand>): CommandState {
        var state = CommandState()
        // only the first 20 commands are handled per call
        for (command in commands.take(20)) {
            val id = command.id
            val type = command.type
            if (id.isBlank()) continue
            // Ids are marked only through recordCommandEvent, so this skip applies only to
            // commands that reached it earlier, including a repeated id later in the same batch.
            if (config.isCommandHandled(id)) continue

            // Lower-casing lets "Restart" and "RESTART" take the same branch.
            when (type.lowercase()) {
                "restart" -> {
                    recordCommandEvent(command, "command_restart", "info")
                    state = state.copyWith(3)
                }
                "unpair", "reset" -> {
                    cache.clear()
                    // The state file is deleted while holding store.lock.
                    synchronized(store.lock) {
                        store.stateFile.delete()
                    }
                    config.clearPairing()
                    recordCommandEvent(command, "command_unpaired", "info")
                    state = state.copyWith(5)
                }
                "reload", "refresh" -> {
                    recordCommandEvent(command, "command_refresh", "info")
                    state = state.copyWith(6)
                }
                "clear_cache", "clear-cache" -> {
                    cache.clear()
                    store.clear()
                    recordCommandEvent(command, "command_cache_cleared", "info")
                    state = state.copyWith(6)
                }
                "update" -> {
                    // Here only ALREADY_CURRENT records an event, which also marks the id handled;
                    // the other outcomes record nothing in this method.
                    when (updater.handleCommand(command)) {
                        UpdateInstaller.UpdateResult.STARTED -> Unit
                        UpdateInstaller.UpdateResult.ALREADY_CURRENT ->
                            recordCommandEvent(command, "update_already_current", "info")
                        UpdateInstaller.UpdateResult.RETRY_LATER,
                        UpdateInstaller.UpdateResult.REJECTED -> Unit
                    }
                }
                else -> {
                    Log.w("VistaSign", "commands: unsupported '$type' ($id)", null)
                    recordCommandEvent(command, "command_unsupported", "warn",
                        mapOf("type" to type.take(64)))
                }
            }
        }
        return state
    }
}
