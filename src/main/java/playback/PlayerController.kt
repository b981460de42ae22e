/*
 * Drives a screen from pairing through endless cycles. runPairingLoop pairs when needed, then runs
 * runCycleLoop until a command unpairs the screen. Each cycle sends the queued events, and apply
 * then runs under [passMutex] through LockedRunner to update the clock, settings, token, event
 * queue and store and to build the next state. A failure that is not an ApiException falls back to
 * replayOffline from the saved cycle. Every wait goes through waitOrRefresh, which a message on
 * [refreshRequests] ends early.
 */
package playback

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import api.ApiException
import api.PlayerApi
import app.asset.AssetCache
import app.asset.AssetSource
import app.commands.CommandHandler
import app.commands.CommandState
import app.diagnostics.BackoffDelay
import app.diagnostics.DevicePrefs
import app.diagnostics.PlayerStats
import app.prefetch.MediaItem
import app.prefetch.MediaType
import app.prefetch.PairingState
import app.prefetch.PlaybackState
import app.prefetch.PlaylistState
import app.prefetch.ScaleMode
import app.recovery.ProcessRestarter
import app.settings.Settings
import app.sync.LockedRunner
import app.sync.Result
import app.sync.Store
import app.sync.SyncState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import pairing.PairContinuation
import player.api.model.CycleRequest
import player.api.model.CycleResponse
import player.api.model.PairRequest
import player.api.model.PlayerCommand
import player.api.model.PlayerPlaylistItem
import player.api.model.PlayerPlaylistResponse
import player.api.model.PlayerStatusResponse
import player.api.model.ScreenSessionCreateRequest
import player.api.model.ScreenSessionCreateResponse
import scheduler.CycleContinuation
import services.ClockSample
import services.ServerClock
import telemetry.EventBuffer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Pairs the screen with the backend, then runs the cycle: each pass sends the device's state and
 * events, applies the answer (clock, poll config, token, acknowledged events, commands, playlist) and
 * publishes what the screen shows in [state]. [refreshRequests] asks for a cycle at once.
 */
class PlayerController(
    val context: Context,
    val metrics: DevicePrefs,
    val api: PlayerApi,
    val cache: AssetCache,
    val events: EventBuffer,
    val commands: CommandHandler,
    val store: SyncState,
    val clock: ServerClock,
    val prefetch: app.prefetch.AssetCache,
) {
    /** Where playlist media comes from; its cache is [cache]. */
    val assets: AssetSource get() = prefetch.downloader
    val started = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed prefetch batch from cancelling the scope and later batches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Stays IdleState until pairing or the first pass publishes a state.
     */
    private val mutableState = MutableStateFlow<PlaybackState>(IdleState)
    val state: StateFlow<PlaybackState> = mutableState
    /**
     * CONFLATED folds any number of refresh requests made during one wait into a single wake-up.
     */
    val refreshRequests = Channel<Unit>(Channel.CONFLATED)
    val settings = Settings()
    /**
     * Shared by apply and replayOffline passes, so they never touch the store and settings at the
     * same time.
     */
    private val passMutex = Mutex()
    private val prefetchMutex = Mutex()
    /**
     * Only the most recently launched batch is kept; prefetchMissing checks it to avoid running
     * two batches at once.
     */
    private var prefetchJob: Job? = null

    /** Pairs when no device token and screen code are saved, then cycles until unpaired; forever. */
    suspend fun runPairingLoop() {
        while (true) {
            // Checked on every turn, so after a command unpairs the screen and runCycleLoop
            // returns, pairing starts over.
            if (!metrics.isPaired()) pair()
            runCycleLoop()
        }
    }

    private suspend fun pair() {
        val backoff = BackoffDelay(0)
        while (true) {
            val waitMs = try {
                // The session ID and code are committed to prefs, so after a restart the same code
                // is shown again instead of a new one.
                val session = savedSession() ?: createSession()
                mutableState.value = PairingState(session.code)
                val status = callPair(PairRequest(session.sessionId, session.code, metrics.getOrCreateDeviceUid(),
                    metrics.platform, arch(), DevicePrefs.deviceInfo()))
                handleCommands(status.commands)
                // Both conditions are needed; paired without a token keeps polling.
                if (status.paired && status.deviceToken != null) {
                    metrics.saveDeviceToken(status.deviceToken)
                    // commit writes synchronously, so the screen code is in prefs before
                    // runCycleLoop reads it.
                    metrics.prefs.edit().putString("screen_code", status.screen?.screenCode ?: session.code).commit()
                    return
                }
                // A successful call resets the backoff, so the next failure waits from the base
                // delay again.
                backoff.currentSeconds = backoff.baseSeconds
                // A heartbeat of 0 still waits 1000 ms.
                status.nextHeartbeatSeconds.coerceAtLeast(1) * 1000L
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                // The session is gone or refused: the next attempt opens a new one.
                Log.w(TAG, "pairing: ${e.message}")
                metrics.prefs.edit().remove("pairing_session_id").remove("pairing_code").commit()
                // The longer wait wins: 2000 ms of backoff and a retryAfter of 5000 gives 5000.
                maxOf(backoff.nextDelayMillis(), e.retryAfter ?: 0L)
            } catch (e: Exception) {
                Log.w(TAG, "pairing: backend unreachable", e)
                // The saved session is kept here, so the same code returns once the network is
                // back.
                mutableState.value = NeedsNetwork
                backoff.nextDelayMillis()
            }
            waitOrRefresh(waitMs)
        }
    }

    private fun savedSession(): ScreenSessionCreateResponse? {
        // Either key missing returns null, so the caller creates a fresh session.
        val id = metrics.prefs.getString("pairing_session_id", null) ?: return null
        val code = metrics.prefs.getString("pairing_code", null) ?: return null
        return ScreenSessionCreateResponse(3, id, code)
    }

    private suspend fun createSession(): ScreenSessionCreateResponse {
        // Kotlin calls PlayerApi.createScreenSession (a Java method ending in a Continuation) as a suspend function.
        val session = api.createScreenSession(ScreenSessionCreateRequest(metrics.getOrCreateDeviceUid())) as ScreenSessionCreateResponse
        // Saved before returning, so a crash right after still finds this session.
        metrics.prefs.edit().putString("pairing_session_id", session.sessionId).putString("pairing_code", session.code)
            .putLong("pairing_session_created_at", System.currentTimeMillis()).commit()
        return session
    }

    /**
     * api.pair either returns the response at once or returns the suspended marker and later
     * resumes through PairContinuation; both paths end in the cast.
     */
    private suspend fun callPair(request: PairRequest): PlayerStatusResponse =
        suspendCoroutineUninterceptedOrReturn<Any?> { api.pair(request, PairContinuation(it)) } as PlayerStatusResponse

    private suspend fun callCycle(request: CycleRequest): CycleResponse =
        suspendCoroutineUninterceptedOrReturn<Any?> { api.cycle(request, CycleContinuation(it)) } as CycleResponse

    /** Returns when a command unpairs the screen. */
    private suspend fun runCycleLoop() {
        val backoff = BackoffDelay(3)
        while (true) {
            // Elapsed real time is monotonic, so the latency stays right even if the wall clock is
            // set during the call.
            val startedAt = SystemClock.elapsedRealtime()
            val waitMs = try {
                val response = callCycle(CycleRequest(metrics.prefs.getString("screen_code", null), metrics.getOrCreateDeviceUid(),
                    metrics.platform, arch(), LinkedHashMap(DevicePrefs.deviceInfo() as Map<String, String>),
                    synchronized(events.lock) { ArrayList(events.events) }))
                PlayerStats.lastCycleAt.set(System.currentTimeMillis())
                PlayerStats.lastCycleLatencyMs.set(SystemClock.elapsedRealtime() - startedAt)
                val result = LockedRunner(store, settings, passMutex) { store, settings -> apply(response, store, settings) }.run()
                // A null state leaves what the screen shows unchanged.
                result.state?.let { mutableState.value = it }
                backoff.currentSeconds = backoff.baseSeconds
                val outcome = handleCommands(response.commands)
                // CommandHandler has cleared the pairing: back to the pairing loop.
                if (outcome.unpaired) return
                // A requested refresh returns 0, so waitOrRefresh skips the wait and the next
                // cycle starts at once.
                if (outcome.refresh) 0L else result.nextDelayMs
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "cycle failed", e)
                PlayerStats.cycleFailures.incrementAndGet()
                PlayerStats.lastFailure = "${e.javaClass.simpleName}: ${e.message}".take(200)
                // An ApiException means the backend answered, so only other failures switch to
                // offline replay.
                if (e !is ApiException) replayOffline()
                maxOf(backoff.nextDelayMillis(), (e as? ApiException)?.retryAfter ?: 0L)
            }
            waitOrRefresh(waitMs)
        }
    }

    private suspend fun handleCommands(list: List<*>): CommandState {
        val outcome = commands.processCommands(list as List<PlayerCommand>)
        // A restart command relaunches the process; the outcome is only returned when no restart
        // was asked for.
        if (outcome.restart) ProcessRestarter.scheduleRelaunchAndExit(context, "command_restart")
        return outcome
    }

    /**
     * Offline: the last playlist plays from cached files only; with none saved the network overlay
     * shows. A paused, suspended or empty screen stays as the backend last said.
     */
    private suspend fun replayOffline() {
        val current = mutableState.value
        // These states came from the backend, and losing the network does not override them.
        if (current is PausedState || current is SuspendedState || current is NoContentState) return
        if (current is PlaylistState && current.localOnly) return
        val result = LockedRunner(store, settings, passMutex) { store, _ ->
            val saved = store.load()
            // A saved cycle whose playlist has no items also ends in NeedsNetwork, because
            // playlistState returns null; the 0L delay is not used by this caller.
            Result(saved?.playlist?.let { playlistState(it, orientationOf(saved), localOnly = true) } ?: NeedsNetwork, 0L)
        }.run()
        result.state?.let { mutableState.value = it }
    }

    private fun orientationOf(response: CycleResponse) =
        response.screen?.screenOrientation ?: response.playlist?.screen?.screenOrientation ?: "landscape"

    /** The blocking part of a pass: runs under [passMutex] through [LockedRunner]. */
    private fun apply(response: CycleResponse, store: Store, settings: Settings): Result {
        // The server time is paired with the local elapsed time at receipt; an unparseable time
        // keeps the previous sample.
        parseTime(response.serverTime)?.let { clock.latestSample.set(ClockSample(it, SystemClock.elapsedRealtime())) }
        settings.pollIntervalSeconds = response.pollConfig.playlistPollIntervalSeconds
        settings.paused = response.pollConfig.paused
        settings.pausedPollIntervalSeconds = response.pollConfig.pausedPollIntervalSeconds
        // The token is saved on every pass, so a token the backend changes replaces the old one.
        metrics.saveDeviceToken(response.deviceToken)
        // Only the IDs the backend accepted are dropped; the rest stay queued for the next
        // request.
        events.removeByIds(response.acceptedEventIds as List<String>)
        val playlist = response.playlist
        val state = when {
            settings.paused -> PausedState
            playlist == null -> NoContentState
            playlist.suspended -> SuspendedState(playlist.suspendedReason)
            // The last playable playlist is kept for offline replay.
            else -> playlistState(playlist, orientationOf(response), localOnly = false)?.also { store.save(response) } ?: NoContentState
        }
        val intervalSeconds = if (settings.paused) settings.pausedPollIntervalSeconds else settings.pollIntervalSeconds
        // Polling is at least 1 s: a paused interval of 0 gives 1000 ms, and a poll interval of 30
        // gives 30000.
        return Result(state, intervalSeconds.coerceAtLeast(1) * 1000L)
    }

    /** Null when the playlist has no items. */
    private fun playlistState(playlist: PlayerPlaylistResponse, orientation: String, localOnly: Boolean): PlaylistState? {
        val items = (playlist.playlist as List<PlayerPlaylistItem>).sortedBy { it.position }.map(::mediaItem)
        if (items.isEmpty()) return null
        // Items with no cached file get a null localFile, which marks them for prefetch.
        items.forEach { item -> item.localFile = item.cacheKey?.let(cache::get) }
        // The whole pinned set is replaced by this playlist's keys, so keys of earlier playlists
        // are no longer pinned.
        cache.pinnedKeys = items.mapNotNullTo(HashSet()) { it.cacheKey }
        // Offline replay never starts downloads; it plays only what is cached.
        if (!localOnly) prefetchMissing(items)
        // A numeric epoch is taken as milliseconds ("5000" gives 5000), otherwise it is parsed as
        // an ISO time; if neither works, the anchor falls back to 0.
        val anchorMs = playlist.referenceEpoch.toLongOrNull() ?: parseTime(playlist.referenceEpoch) ?: 0L
        return PlaylistState(items, anchorMs, localOnly, orientation)
    }

    private fun mediaItem(item: PlayerPlaylistItem): MediaItem {
        val media = item.media
        val rendered = media?.renderedAsset
        // The rendered asset's kind takes precedence over the media type, which takes precedence
        // over the item type; only "video" in any case becomes VIDEO.
        val kind = rendered?.kind ?: media?.type ?: item.type
        val url = rendered?.url ?: media?.url ?: media?.s3Url
        // Downloads prefer downloadUrl, while display prefers url and then s3Url.
        val assetUrl = rendered?.url ?: media?.downloadUrl ?: media?.url
        // An asset "a1" with hash "h9" gives "a1:h9", and with no hash or version just "a1";
        // without media there is no key, so the item is never cached.
        val assetKey = media?.let { listOfNotNull(it.assetId ?: it.id, rendered?.dataHash ?: it.assetVersion).joinToString(":") }
        return MediaItem(
            key = item.id,
            id = item.id,
            type = if (kind.equals("video", ignoreCase = true)) MediaType.VIDEO else MediaType.IMAGE,
            url = url,
            streamUrl = media?.streamUrl,
            cacheKey = assetKey,
            fit = ScaleMode.COVER,
            duration = item.duration.takeIf { it > 0 } ?: rendered?.durationSeconds ?: media?.duration ?: 0.0,
            unavailableReason = if (url == null && media?.streamUrl == null && assetUrl == null) "no playable source" else null,
            assetKey = assetKey,
            assetUrl = assetUrl,
            mimeType = media?.mimeType,
            sizeBytes = media?.sizeBytes,
            checksum = media?.sha256,
        )
    }

    /** Uncached items are downloaded one after another; a running batch is left to finish. */
    private fun prefetchMissing(items: List<MediaItem>) {
        prefetch.queueState.value = app.prefetch.LoadedState(items)
        // distinctBy ensures an asset used by several items is downloaded only once.
        val missing = items.filter { it.localFile == null && it.assetKey != null && it.assetUrl != null }.distinctBy { it.assetKey }
        // While a batch runs, newly missing items wait for a later pass that finds no active
        // batch.
        if (missing.isEmpty() || prefetchJob?.isActive == true) return
        // Each batch gets a new generation number, passed to every worker as its token.
        val token = prefetch.generation.incrementAndGet()
        prefetchJob = scope.launch { missing.forEach { app.prefetch.PrefetchWorker(prefetchMutex, it, prefetch, token)() } }
    }

    /** Waits [ms], or less when a refresh is requested. */
    private suspend fun waitOrRefresh(ms: Long) {
        // With ms of 0 nothing is received, so a pending refresh stays queued and cuts the next
        // wait short; a timeout returns null and does not throw.
        if (ms > 0) withTimeoutOrNull(ms) { refreshRequests.receive() }
    }

    private fun arch(): String? = Build.SUPPORTED_ABIS.firstOrNull() ?: System.getProperty("os.arch")

    companion object {
        private const val TAG = "AlnorelPlayer"

        /** ISO-8601 time ("2026-01-02T03:04:05.678Z", any fraction digits or none); null when it does not parse. */
        fun parseTime(text: String?): Long? {
            // Groups are the seconds part, fraction, sign, hours and minutes; "Z" leaves the sign
            // empty.
            val match = text?.let { Regex("""(\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d)(?:\.(\d+))?(?:Z|([+-])(\d\d):?(\d\d))""").matchEntire(it) } ?: return null
            val (seconds, fraction, sign, hours, minutes) = match.destructured
            // A new format on each call, so no SimpleDateFormat instance is shared between
            // threads.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val utc = runCatching { format.parse(seconds)?.time }.getOrNull() ?: return null
            val offsetMinutes = if (sign.isEmpty()) 0L else (if (sign == "-") -1 else 1) * (hours.toLong() * 60 + minutes.toLong())
            // The fraction is padded and cut to milliseconds (".5" gives 500, ".123456" gives 123,
            // none gives 0); an offset of +02:00 subtracts 7,200,000 ms.
            return utc + (fraction + "00").take(3).toLong() - offsetMinutes * 60_000L
        }
    }
}
