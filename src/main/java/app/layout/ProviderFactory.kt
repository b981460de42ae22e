/*
 * Builds a fresh object on each invoke, chosen by kind. Service kinds fetch their dependencies
 * from AppLocator's holders, so building one service may first build others. Kind 24 pulls the api
 * client, command queue, session store, clock and prefetch queue. Kind 21 wraps a new AssetSource
 * around the shared device prefs, asset cache and HTTP client.
 */
package app.layout

import app.asset.AssetCache
import app.commands.CommandHandler
import app.diagnostics.AppLocator
import app.diagnostics.DevicePrefs
import app.diagnostics.DiagnosticsCollector
import app.sync.SyncState
import app.update.UpdateInstaller
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import playback.PlayerController
import player.api.model.PlayerCommandSerializer
import services.ServerClock
import telemetry.EventBuffer

/**
 * Factory whose produced value depends on kind. Kinds 10-15 make the API models' child serializers:
 * 10 and 11 a cycle response's commands and string list, 12 a pair request's map, 13 a client event's
 * payload map and 15 a status response's commands. Kinds 17-29 make AppLocator's services, each once
 * through its holder: 17 networkClient (OkHttpClient), 18 commandQueue (CommandHandler),
 * 19 apiClient (ApiClient), 20 eventBuffer (EventBuffer), 21 mediaCache (the prefetch
 * queue), 22 updateChecker (UpdateInstaller), 23 json (the app's one Json, unknown keys ignored), 24 playerController
 * (PlayerController), 25 diagnosticsStore (DiagnosticsCollector), 26 deviceStore (DevicePrefs),
 * 27 sessionStore (SyncState), 28 clock (ServerClock), 29 assetCache (AssetCache).
 */
class ProviderFactory(val kind: Int) : () -> Any? {

    /**
     * Kinds 10 and 15 build the same thing, as do 12 and 13. Kinds 14 and 16, and anything below
     * 10 or above 29, throw.
     */
    override fun invoke(): Any? = when (kind) {
        10 -> h5.d_2(PlayerCommandSerializer.INSTANCE)
        11 -> h5.d_2(h5.a1_2.a)
        12 -> d5.Adapter(MapSerializer(h5.a1_2.a, h5.a1_2.a))
        13 -> d5.Adapter(MapSerializer(h5.a1_2.a, h5.a1_2.a))
        15 -> h5.d_2(PlayerCommandSerializer.INSTANCE)
        17 -> OkHttpClient()
        18 -> CommandHandler(devicePrefs(), assetCache(), AppLocator.sessionStore.value as SyncState, AppLocator.getEventBuffer(), AppLocator.updateChecker.value as UpdateInstaller)
        19 -> api.ApiClient(devicePrefs(), okHttp(), json())
        20 -> EventBuffer(AppLocator.getAppContext(), json())
        21 -> app.prefetch.AssetCache(app.asset.AssetSource(devicePrefs(), assetCache(), okHttp()), AppLocator.getEventBuffer())
        22 -> UpdateInstaller(AppLocator.getAppContext(), okHttp(), devicePrefs(), AppLocator.getEventBuffer())
        // Services built with json() share this instance, and because it ignores unknown keys,
        // extra fields in the JSON they read are skipped rather than failing.
        23 -> Json { ignoreUnknownKeys = true }
        24 -> PlayerController(AppLocator.getAppContext(), devicePrefs(), AppLocator.apiClient.value as api.PlayerApi, assetCache(), AppLocator.getEventBuffer(), AppLocator.commandQueue.value as CommandHandler, AppLocator.sessionStore.value as SyncState, AppLocator.clock.value as ServerClock, AppLocator.mediaCache.value as app.prefetch.AssetCache)
        25 -> DiagnosticsCollector(AppLocator.getAppContext(), devicePrefs(), assetCache(), AppLocator.getEventBuffer())
        26 -> DevicePrefs(AppLocator.getAppContext())
        27 -> SyncState(AppLocator.getAppContext(), json())
        28 -> ServerClock()
        29 -> AssetCache(AppLocator.getAppContext(), json())
        else -> throw IllegalArgumentException("unknown kind $kind")
    }

    /**
     * Device prefs come through getDeviceStore rather than a holder's value, unlike the other
     * dependencies.
     */
    private fun devicePrefs() = AppLocator.getDeviceStore()

    /**
     * Each helper reads its holder's value and casts it; a holder holding another type throws
     * ClassCastException here.
     */
    private fun assetCache() = AppLocator.assetCache.value as AssetCache

    private fun okHttp() = AppLocator.networkClient.value as OkHttpClient

    private fun json() = AppLocator.json.value as Json
}
