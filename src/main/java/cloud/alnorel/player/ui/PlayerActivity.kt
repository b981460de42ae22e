/*
 * Full-screen player that turns the controller's playback state into either an overlay (pairing,
 * network or status text) or a muted, looping schedule of images and videos. State from the
 * controller goes to applyState, which switches overlays and matches currentItem and
 * currentItemKey against each new playlist snapshot. A separate 500 ms ticker works out the
 * schedule position from the latest server-clock sample and passes it to renderPosition, which
 * either commits a new item through showItem or corrects video drift. Images alternate between two
 * ImageViews with a crossfade, and imageRequestToken discards stale loads. Failed items are
 * quarantined for 30 s, with reports throttled per key.
 */
package cloud.alnorel.player.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.media3.common.MediaItem as ExoMediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transition.Transition

import cloud.alnorel.player.R
import cloud.alnorel.player.watchdog.WatchdogService

import kiosk.KioskPolicy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.math.abs

import playback.IdleState
import app.prefetch.MediaItem
import app.prefetch.MediaType
import playback.NeedsNetwork
import playback.NoContentState
import app.prefetch.PairingState
import playback.PausedState
import app.prefetch.PlaybackState
import playback.PlayerController
import app.prefetch.PlaylistState
import app.prefetch.ScaleMode
import playback.Schedule
import playback.SchedulePosition
import playback.SuspendedState

import app.diagnostics.PlayerStats
import app.player.DiagnosticsUpdater
import services.ServiceLocator

class PlayerActivity : Activity() {

    /**
     * Runs on the main thread and is cancelled in onDestroy. SupervisorJob keeps one failing child
     * (for example the diagnostics job) from cancelling the state collector and the render ticker.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private lateinit var videoView: PlayerView
    /**
     * Two slots, index 0 and 1: the next image always loads into the slot that is not active, so
     * the old picture stays visible until the new one is decoded.
     */
    private lateinit var imageViews: Array<ImageView>
    private lateinit var pairingOverlay: LinearLayout
    private lateinit var pairingCode: TextView
    private lateinit var pairingDeviceInfo: TextView
    private lateinit var networkOverlay: LinearLayout
    private lateinit var networkSettingsButton: Button
    private lateinit var networkDeviceInfo: TextView
    private lateinit var statusOverlay: TextView
    lateinit var diagnosticsOverlay: TextView
    private var exoPlayer: ExoPlayer? = null

    val controller: PlayerController by lazy { ServiceLocator.controller }
    private val kiosk: KioskPolicy by lazy { KioskPolicy(this) }
    /**
     * Whichever item the schedule last committed to the screen; it can be a held item that is not
     * actually drawn.
     */
    var currentItem: MediaItem? = null
    /**
     * Key of the committed slot. Setting it to null forces the next tick to commit again, even at
     * the same schedule position.
     */
    var currentItemKey: String? = null
    /**
     * Set by showVideo and consumed by revealVideoIfPending on the first rendered frame. Image
     * shows, holds and failures clear it, so a late frame from an older video does not reveal.
     */
    var pendingVideoRevealKey: String? = null
    /**
     * The anchor and the ordered item keys of the last playlist handled by applyState; stopContent
     * resets it to null.
     */
    private var currentPlaylistIdentity: String? = null
    /**
     * Incremented by showImage, showVideo and holdPreviousFrame. Image callbacks act only if their
     * captured value still matches.
     */
    var imageRequestToken: Long = 0
    /**
     * Index into imageViews of the image currently shown, or -1 when no image is active.
     */
    private var activeImageIndex = -1
    var latestState: PlaybackState = IdleState
    /**
     * For each item key, the elapsedRealtime value before which renderPosition will not try to
     * show that item again.
     */
    private val quarantineUntilElapsed = mutableMapOf<String, Long>()
    /**
     * For each item key, the elapsedRealtime of the last failure that was reported, used to
     * throttle reports.
     */
    private val lastReportedFailureElapsed = mutableMapOf<String, Long>()
    private var diagnosticsJob: Job? = null

    /**
     * Any value other than "portrait", compared case-insensitively, gives landscape. The
     * orientation is only assigned when it differs, because each assignment can trigger a
     * configuration change.
     */
    private fun applyOrientation(displayOrientation: String) {
        val vertical = displayOrientation.equals("portrait", ignoreCase = true)
        val desired = if (vertical) android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                      else android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (requestedOrientation != desired) requestedOrientation = desired
    }

    companion object {
        /**
         * Render tick period; it is also how often drift is checked and how often quarantine
         * expiry is noticed.
         */
        private const val TICK_MS = 500L
        private const val PLAYBACK_RETRY_DELAY_MS = 30_000L
        private const val FAILURE_REPORT_INTERVAL_MS = 60_000L
        private const val CROSSFADE_MS = 400
        private const val DIAGNOSTICS_VISIBLE_SECONDS = 60
        /**
         * Used both as the minimum start offset worth seeking to in showVideo and as the allowed
         * gap before syncVideoDrift seeks.
         */
        private const val DRIFT_TOLERANCE_MS = 1_500L

        /** ServiceProvider's fallback kind: the activity's controller, from the one registry. */
        fun provideDefault(): Any? = ServiceLocator.controller
    }

    /**
     * All views are bound before the player is built, because the player setup writes to
     * videoView. State collection and the ticker start last, when everything they touch exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)

        videoView = findViewById(R.id.videoView)
        imageViews = arrayOf<ImageView>(findViewById(R.id.imageViewA), findViewById(R.id.imageViewB))

        pairingOverlay = findViewById(R.id.pairingOverlay)
        pairingCode = findViewById(R.id.pairingCode)
        pairingDeviceInfo = findViewById(R.id.pairingDeviceInfo)
        networkOverlay = findViewById(R.id.networkOverlay)
        networkSettingsButton = findViewById(R.id.networkSettingsButton)
        networkDeviceInfo = findViewById(R.id.networkDeviceInfo)
        statusOverlay = findViewById(R.id.statusOverlay)
        diagnosticsOverlay = findViewById(R.id.diagnosticsOverlay)

        // The same line, with the first eight characters of the device id, is shown on both the
        // pairing overlay and the network overlay.
        val infoLine = getString(
            R.string.pairing_device_info,
            ServiceLocator.identity.deviceId.take(8),
            ServiceLocator.identity.appVersion,
        )
        pairingDeviceInfo.text = infoLine
        networkDeviceInfo.text = infoLine
        networkSettingsButton.setOnClickListener { openNetworkSettings(it) }

        // The player is muted, and REPEAT_MODE_ONE loops the single media item, so a video shorter
        // than its slot keeps playing. Errors are blamed on currentItem as it is when the error
        // arrives.
        exoPlayer = ExoPlayer.Builder(this).build().apply {
            volume = 0f
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    revealVideoIfPending()
                }

                override fun onPlayerError(error: PlaybackException) {
                    handlePlaybackFailure(currentItem, error)
                }
            })
            videoView.player = this
            videoView.useController = false
            videoView.setShutterBackgroundColor(Color.TRANSPARENT)
        }

        // Start the watchdog; a failure here must not keep the player from starting.
        try { WatchdogService.start(this) } catch (t: Throwable) { Log.w("AlnorelPlayer", "activity: watchdog could not start", t) }

        val activeController = controller
        // compareAndSet lets only the first activity instance launch the pairing loop. The loop
        // runs on the controller's own scope, so it is not tied to this activity's lifetime.
        if (activeController.started.compareAndSet(false, true)) {
            activeController.scope.launch { activeController.runPairingLoop() }
        }
        // latestState is stored before applyState runs, so the ticker's next pass sees the newest
        // state.
        uiScope.launch {
            controller.state.collect { state ->
                latestState = state
                applyState(state)
            }
        }
        uiScope.launch { renderTicker() }
    }

    /**
     * Loops until uiScope is cancelled. Rendering happens only for a PlaylistState while
     * PlayerStats.enabled is true, which onResume sets and onPause clears, so nothing is scheduled
     * onto the screen while paused.
     */
    suspend fun renderTicker() {
        while (uiScope.isActive) {
            if (PlayerStats.enabled) PlayerStats.lastRenderRealtimeMs.set(SystemClock.elapsedRealtime())
            val state = latestState
            if (state is PlaylistState && PlayerStats.enabled) {
                // Server time from the last clock sample, advanced by the elapsed time since it was taken.
                val sample = ServiceLocator.clock.latestSample.get()
                // Example: a sample with server time 1,000,000 taken at elapsed 50,000, read at
                // elapsed 52,500, gives a now of 1,002,500. With no sample yet, the device wall
                // clock is used.
                val now = if (sample == null) System.currentTimeMillis()
                          else sample.serverTimeMs + (SystemClock.elapsedRealtime() - sample.elapsedRealtimeMs)
                // A null position means the schedule yields nothing for this moment, so the screen
                // is left as it is.
                Schedule.positionAt(state.anchorMs, now, state.items)?.let { renderPosition(it, state) }
            }
            delay(TICK_MS)
        }
    }

    /**
     * There are three outcomes: the item is quarantined and the frame is held, a new item is
     * committed, or the same video is kept in sync with the schedule.
     */
    private fun renderPosition(position: SchedulePosition, state: PlaylistState) {
        val item = position.item

        // Keep the previous frame while the item is quarantined after a playback failure.
        val until = quarantineUntilElapsed[item.key]
        // Holding marks a different item as committed, so it is not retried on every tick during
        // the 30 s window.
        if (until != null && SystemClock.elapsedRealtime() < until) {
            if (currentItemKey != item.key) holdPreviousFrame(item)
            return
        }
        // The entry has expired, so it is removed and the item is allowed to be shown again.
        if (until != null) {
            quarantineUntilElapsed.remove(item.key)
            if (currentItemKey == item.key) {
                // The retry window elapsed while this was still the visible slot.
                // Force the commit path below to run even at the same position.
                currentItemKey = null
            }
        }

        if (item.key != currentItemKey) {
            currentItemKey = item.key
            currentItem = item
            PlayerStats.currentItemKey = item.key
            // If showItem reports false, the slot is uncommitted so the following tick retries it.
            if (!showItem(item, position.offsetSeconds, state.localOnly)) {
                currentItemKey = null // retry next tick
                currentItem = null
                PlayerStats.currentItemKey = null
                return
            }
            // The preload runs only when a new item is committed, not on every tick.
            preloadNextImage(position.index, state)
        } else if (item.type == MediaType.VIDEO) {
            // The same video is still in its slot, so it is checked against the schedule on each
            // tick.
            syncVideoDrift(position.offsetSeconds)
        }
    }

    /**
     * The list is rotated so the search starts after the current item and ends with the current
     * item. For example, items [A,B,C] at index 1 become [C,A,B]. The first image with a usable
     * source is loaded without a target, which warms the memory cache under the same key showImage
     * uses.
     */
    private fun preloadNextImage(index: Int, state: PlaylistState) {
        val next = state.items.drop(index + 1) + state.items.take(index + 1)
        next.firstOrNull {
            if (it.type != MediaType.IMAGE) return@firstOrNull false
            when (it.type) {
                MediaType.IMAGE -> it.localFile != null || (!state.localOnly && it.url != null)
                MediaType.VIDEO -> it.localFile != null ||
                    (!state.localOnly && (it.streamUrl != null || it.url != null))
                else -> false
            }
        }?.let {
            // A local file is preferred over the url; if neither exists, nothing is loaded.
            val source: Any = it.localFile ?: it.url ?: return@let
            val request = ImageRequest.Builder(this)
                .data(source)
                .memoryCacheKey(it.cacheKey ?: it.url)
                .diskCachePolicy(CachePolicy.DISABLED)
                .size(videoView.width.coerceAtLeast(1), videoView.height.coerceAtLeast(1))
                .allowHardware(true)
                .build()
            ServiceLocator.imageLoader.enqueue(request)
        }
    }

    /**
     * Keeps whatever is on screen but records the item as committed. Bumping the token drops any
     * in-flight image result, and pausing the video freezes its frame. While paused, playWhenReady
     * stays false, so syncVideoDrift leaves it alone.
     */
    fun holdPreviousFrame(item: MediaItem) {
        imageRequestToken++
        pendingVideoRevealKey = null
        if (videoView.visibility == View.VISIBLE) exoPlayer?.pause()
        currentItemKey = item.key
        currentItem = item
        PlayerStats.currentItemKey = item.key
        item.unavailableReason?.let { Log.w("AlnorelPlayer", "holding previous frame through unavailable slot ${item.key}: $it") }
    }

    /**
     * Images use the local file, or the url unless localOnly. Videos try the local file, then
     * streamUrl, then url, and skip remote sources when localOnly.
     */
    private fun showItem(item: MediaItem, positionSeconds: Double, localOnly: Boolean): Boolean {
        when (item.type) {
            MediaType.IMAGE -> {
                val source: Any? = item.localFile ?: if (localOnly) null else item.url
                if (source == null) {
                    holdPreviousFrame(item)
                    // Returning true commits the slot even though only the previous frame is held.
                    return true
                }
                showImage(item, source)
            }
            MediaType.VIDEO -> {
                // Prefer the cached file; remote URLs are only used when not restricted to local media.
                val uri = item.localFile?.let(Uri::fromFile)
                    ?: (if (localOnly) null else item.streamUrl?.let { Uri.parse(it) })
                    ?: (if (localOnly) null else item.url?.let { Uri.parse(it) })
                if (uri == null) {
                    holdPreviousFrame(item)
                    return true
                }
                showVideo(item, uri, positionSeconds)
            }
            else -> return holdPreviousFrame(item).let { true }
        }
        return true
    }

    /**
     * Fades the loaded view in and the previous image out. The previous view is hidden at the end
     * of its fade only if it has not become active again. The video fades and stops, or is simply
     * stopped when already hidden.
     */
    fun revealImage(index: Int, imageView: ImageView) {
        val previous = if (activeImageIndex < 0) null else imageViews[activeImageIndex]
        imageView.animate().cancel()
        imageView.visibility = View.VISIBLE
        imageView.alpha = 0f
        imageView.animate().alpha(1f).setDuration(CROSSFADE_MS.toLong()).start()
        // Fade-out is skipped when there was no previous image or the target is itself the
        // previous view.
        if (previous != null && previous !== imageView) {
            previous.animate().cancel()
            previous.animate().alpha(0f).setDuration(CROSSFADE_MS.toLong()).withEndAction { hideInactiveImage(previous) }.start()
        }
        activeImageIndex = index
        videoView.animate().cancel()
        if (videoView.visibility == View.VISIBLE) {
            videoView.animate().alpha(0f).setDuration(CROSSFADE_MS.toLong()).withEndAction { stopVideoAndHide() }.start()
        } else {
            exoPlayer?.stop()
        }
    }

    /**
     * A first frame whose pending key no longer matches the committed item is ignored, so an
     * outdated video never replaces the current content.
     */
    fun revealVideoIfPending() {
        val pending = pendingVideoRevealKey
        if (pending == null || pending != currentItemKey) return
        pendingVideoRevealKey = null
        fadeOutImages()
        videoView.visibility = View.VISIBLE
        videoView.alpha = 1f
    }

    /**
     * The slot is chosen by activeImageIndex: 0 gives slot 1, and 1 or -1 gives slot 0. The target
     * is made visible at alpha 0, so nothing changes on screen until the load succeeds and
     * revealImage fades it in.
     */
    private fun showImage(item: MediaItem, source: Any) {
        pendingVideoRevealKey = null
        val index = if (activeImageIndex == 0) 1 else 0
        val target = imageViews[index]
        val token = ++imageRequestToken
        target.animate().cancel()
        target.alpha = 0f
        target.visibility = View.VISIBLE
        // CONTAIN fits the whole image inside the view; any other mode crops it to fill the view.
        target.scaleType = if (item.fit == ScaleMode.CONTAIN) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        val request = ImageRequest.Builder(this)
            .data(source)
            .memoryCacheKey(item.cacheKey ?: item.url)
            .diskCachePolicy(CachePolicy.DISABLED)
            .allowHardware(true)
            .transitionFactory(Transition.Factory.NONE)
            .target(target)
            .listener(
                onError = { _, result ->
                    // Ignore results of requests that were superseded by a newer item.
                    if (token == imageRequestToken) handlePlaybackFailure(item, result.throwable)
                },
                onSuccess = { _, _ ->
                    if (token == imageRequestToken) revealImage(index, target)
                },
            )
            .build()
        ServiceLocator.imageLoader.enqueue(request)
    }

    /**
     * Used as the end action of fadeOutImages. It also restores alpha to 1 after the fade to 0.
     */
    internal fun clearImageView(view: ImageView) { view.visibility = View.GONE; view.setImageDrawable(null); view.alpha = 1f }

    /**
     * Runs when a fade-out ends. If the view was made active again during the fade, it is left
     * alone.
     */
    internal fun hideInactiveImage(target: ImageView) {
        if (target !== imageViews.getOrNull(activeImageIndex)) { target.visibility = View.GONE; target.setImageDrawable(null) }
    }

    private fun showVideo(item: MediaItem, uri: Uri, positionSeconds: Double) {
        // The bump stops a pending image load from revealing over the new video. The images
        // themselves fade only when the first frame arrives.
        imageRequestToken++
        pendingVideoRevealKey = item.key
        videoView.resizeMode = if (item.fit == ScaleMode.CONTAIN) AspectRatioFrameLayout.RESIZE_MODE_FIT else AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        videoView.animate().cancel()
        videoView.alpha = 1f
        videoView.visibility = View.VISIBLE
        // Mark the source as HLS when the path (without query) ends in .m3u8;
        // otherwise leave it null so ExoPlayer detects the type itself.
        val forcedMime = if (uri.toString().substringBefore('?').endsWith(".m3u8", ignoreCase = true))
            "application/x-mpegURL" else null
        exoPlayer?.apply {
            setMediaItem(ExoMediaItem.Builder().setUri(uri).setMimeType(forcedMime).build())
            prepare()
            playWhenReady = true
            // Example: an offset of 12.3 s gives 12,300 ms, which is more than 1,500, so the
            // player seeks. An offset of 1.0 s starts from zero.
            val target = (positionSeconds * 1000).toLong()
            if (target > DRIFT_TOLERANCE_MS) seekTo(target)
        }
    }

    /**
     * Called every tick for a video that is already on screen. Seeks back to the schedule
     * when the player has drifted from it.
     */
    fun syncVideoDrift(positionSeconds: Double) {
        val player = exoPlayer ?: return
        // An idle player has no media prepared, so there is no position to compare. A paused one
        // holds the previous frame through a held slot, and must not jump.
        if (player.playbackState == Player.STATE_IDLE || !player.playWhenReady) return

        val target = (positionSeconds * 1000).toLong()
        val duration = player.duration
        // A target past the known duration cannot be matched while the item loops, so no seek is
        // made. An unknown duration is not positive, so the check does not apply.
        if (duration > 0 && target > duration) return

        // Example: a position of 10,000 and a target of 12,000 differ by 2,000, which is more than
        // 1,500, so the player seeks. A difference of 1,000 is tolerated.
        if (abs(player.currentPosition - target) > DRIFT_TOLERANCE_MS) {
            player.seekTo(target)
        }
    }

    /**
     * Quarantine is set on every failure, but reporting happens at most once per 60 s per key.
     * Example: failures at 0 s, 20 s and 70 s report at 0 s and 70 s. A null item is recorded
     * under the key "unknown".
     */
    fun handlePlaybackFailure(item: MediaItem?, error: Throwable) {
        val failedItemKey = item?.key ?: "unknown"
        val now = SystemClock.elapsedRealtime()
        quarantineUntilElapsed[failedItemKey] = now + PLAYBACK_RETRY_DELAY_MS
        val lastReportedAt = lastReportedFailureElapsed[failedItemKey]
        if (lastReportedAt == null || (now - lastReportedAt) >= FAILURE_REPORT_INTERVAL_MS) {
            lastReportedFailureElapsed[failedItemKey] = now
            val activeController = controller
            PlayerStats.playbackErrorCount.incrementAndGet()
            PlayerStats.lastPlaybackError = error.javaClass.simpleName.take(80)
            activeController.metrics.incrementCounter("playback_error_count")
            if (item != null) {
                val cacheKey = item.cacheKey
                // The cached copy is dropped only when it was the source in use. Clearing
                // localFile makes later attempts use remote sources, unless localOnly applies.
                if (cacheKey != null && item.localFile != null) {
                    // Drop the cached copy so the asset is fetched again.
                    activeController.assets.cache.remove(cacheKey)
                    item.localFile = null
                }
            }
            activeController.events.addEvent("playback_error", "error", error.message, mapOf(
                "itemKey" to failedItemKey,
                "kind" to (item?.type?.name ?: "unknown"),
            ))
            // A non-suspending request asking the controller to refresh.
            activeController.refreshRequests.trySend(Unit)
        }
        pendingVideoRevealKey = null
        item?.let(::holdPreviousFrame)
        Log.e("AlnorelPlayer", "playback failed for $failedItemKey", error)
    }

    /**
     * Even when no image is visible, the drawables are cleared and the active index is reset.
     * activeImageIndex becomes -1 immediately, so the next showImage targets slot 0.
     */
    private fun fadeOutImages() {
        val images = imageViews.filter { it.visibility == View.VISIBLE }
        if (images.isEmpty()) {
            hideImages(clearBitmap = true)
            return
        }
        images.forEach { image ->
            image.animate().cancel()
            image.animate().alpha(0f).setDuration(CROSSFADE_MS.toLong()).withEndAction { clearImageView(image) }.start()
        }
        activeImageIndex = -1
    }

    /**
     * The end action of the video fade in revealImage; it restores alpha for the next showVideo.
     */
    private fun stopVideoAndHide() {
        exoPlayer?.stop()
        videoView.visibility = View.GONE
        videoView.alpha = 1f
    }

    /**
     * Also clears the playlist identity, so the next PlaylistState is treated as new and its
     * visible slot is checked again.
     */
    private fun stopContent() {
        currentItemKey = null
        currentItem = null
        pendingVideoRevealKey = null
        currentPlaylistIdentity = null
        PlayerStats.currentItemKey = null
        exoPlayer?.stop()
        videoView.visibility = View.GONE
        hideImages(clearBitmap = true)
    }

    /**
     * Non-playlist states stop all content through stopContent. For a PlaylistState, this method
     * only hides overlays and reconciles state; the ticker draws the content.
     */
    fun applyState(state: PlaybackState) {
        when (state) {
            is PairingState -> {
                pairingCode.text = state.code ?: getString(R.string.pairing_waiting)
                pairingOverlay.visibility = View.VISIBLE
                networkOverlay.visibility = View.GONE
                statusOverlay.visibility = View.GONE
                stopContent()
            }
            NeedsNetwork -> {
                pairingOverlay.visibility = View.GONE
                networkOverlay.visibility = View.VISIBLE
                statusOverlay.visibility = View.GONE
                networkSettingsButton.requestFocus()
                stopContent()
            }
            is PlaylistState -> {
                pairingOverlay.visibility = View.GONE
                networkOverlay.visibility = View.GONE
                statusOverlay.visibility = View.GONE
                val playlist = state.items
                applyOrientation(state.orientation)
                // Example: anchor 1000 with keys a and b gives "1000|a;b". Changes to item
                // payloads that keep the same keys and anchor do not change the identity.
                val identity = "${state.anchorMs}|${playlist.joinToString(";") { it.key }}"
                if (currentPlaylistIdentity != identity) {
                    // Re-validate the visible slot against the incoming snapshot and drop quarantine
                    // entries for items that no longer belong to the active playlist.
                    currentPlaylistIdentity = identity
                    val activeKey = currentItemKey
                    val activeItem = activeKey?.let { key -> playlist.firstOrNull { it.key == key } }
                    if (activeItem != null) {
                        currentItem = activeItem
                        // Quarantine entries are kept only for keys still present in the playlist.
                        quarantineUntilElapsed.keys.retainAll(playlist.mapTo(mutableSetOf()) { it.key })
                    } else {
                        // The visible item is no longer in the playlist, so the next tick commits
                        // whatever the schedule now points at.
                        currentItemKey = null
                        currentItem = null
                        quarantineUntilElapsed.keys.retainAll(playlist.mapTo(mutableSetOf()) { it.key })
                    }
                } else {
                    // Within the same playlist identity, adopt the latest item payload.
                    currentItemKey?.let { key -> playlist.firstOrNull { it.key == key }?.let { currentItem = it } }
                }
            }
            PausedState -> showStatus(getString(R.string.status_paused))
            is SuspendedState -> showStatus(state.message ?: getString(R.string.status_suspended))
            is NoContentState -> showStatus("No content available")
            // Idle shows the status overlay with empty text and stops content.
            IdleState -> showStatus("")
        }
    }

    private fun showStatus(text: String) {
        pairingOverlay.visibility = View.GONE
        networkOverlay.visibility = View.GONE
        statusOverlay.text = text
        statusOverlay.visibility = View.VISIBLE
        stopContent()
    }

    private fun hideImages(clearBitmap: Boolean) {
        imageViews.forEach {
            it.animate().cancel()
            it.visibility = View.GONE
            it.alpha = 1f
            if (clearBitmap) it.setImageDrawable(null)
        }
        activeImageIndex = -1
    }

    /**
     * Called on resume and whenever focus returns, so system bars hidden earlier are hidden again.
     */
    private fun enterImmersiveMode() {
        // Use the WindowInsetsController API on API 30+ and fall back to the
        // deprecated flags on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        }
    }

    /**
     * Steps, in order: allow the settings packages in lock-task mode when this app is device
     * owner, leave lock-task mode, then start the first settings screen that opens. If none opens,
     * the kiosk policy and lock-task mode are applied again.
     */
    private fun openNetworkSettings(@Suppress("UNUSED_PARAMETER") view: View) {
        // Operator-initiated path from the NeedsNetwork overlay: temporarily release the lock
        // and show the platform network settings.
        Log.i("AlnorelPlayer", "ui: operator opened network settings from NeedsNetwork")
        val policy = kiosk
        // As device owner, allow the settings apps to run in lock-task mode.
        if (policy.devicePolicyManager.isDeviceOwnerApp(policy.context.packageName)) {
            try {
                policy.devicePolicyManager.setLockTaskPackages(
                    policy.adminComponent,
                    arrayOf(
                        policy.context.packageName,
                        "com.android.settings",
                        "com.android.tv.settings",
                        "com.google.android.tv.settings",
                    ),
                )
            } catch (t: Throwable) {
                Log.e("AlnorelPlayer", "kiosk: failed to apply lock-task allow settings", t)
            }
        }
        try { stopLockTask() } catch (t: Throwable) { Log.w("AlnorelPlayer", "kiosk: stopLockTask before network settings failed", t) }
        // Targeted Wi-Fi first, falling back to system Wireless/Settings screens.
        val candidates = listOf(
            Intent(Settings.ACTION_WIFI_SETTINGS),
            Intent(Settings.ACTION_WIRELESS_SETTINGS),
            Intent(Settings.ACTION_WIFI_SETTINGS),
            Intent(Settings.ACTION_SETTINGS),
        )
        for (intent in candidates) {
            // The flag starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A failed start, for example when no activity handles the action, counts as not
            // opened, and the next candidate is tried.
            val opened = runCatching { startActivity(intent); true }.getOrElse { false }
            if (opened) {
                Log.i("AlnorelPlayer", "kiosk: opened network settings via ${intent.action}")
                return
            }
        }
        Log.e("AlnorelPlayer", "kiosk: could not open any network settings activity")
        // Re-arm if we cannot hand off, so the kiosk is not left unlocked.
        policy.applyKioskPolicy()
        policy.enterLockTaskMode(this)
    }

    /**
     * A visible overlay is hidden and its job cancelled. A hidden overlay is shown and a new
     * updater job starts after any old one is cancelled.
     */
    private fun toggleDiagnostics() {
        if (diagnosticsOverlay.visibility == View.VISIBLE) {
            diagnosticsJob?.cancel()
            diagnosticsOverlay.visibility = View.GONE
            return
        }
        diagnosticsOverlay.visibility = View.VISIBLE
        diagnosticsJob?.cancel()
        // DiagnosticsUpdater refreshes the overlay once per second with DiagnosticsCollector's
        // figures and hides it after 60 s. Toggling it again cancels the running job.
        @Suppress("UNCHECKED_CAST")
        diagnosticsJob = uiScope.launch(block = DiagnosticsUpdater(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) enterImmersiveMode()
    }

    /**
     * Turning stats on lets the ticker render again, and the heartbeat is refreshed at once. Kiosk
     * policy and lock-task mode are reapplied on every resume, including the return from network
     * settings. Only a video item is resumed.
     */
    override fun onResume() {
        super.onResume()
        PlayerStats.enabled = true
        PlayerStats.lastRenderRealtimeMs.set(SystemClock.elapsedRealtime())
        enterImmersiveMode()
        kiosk.applyKioskPolicy()
        kiosk.enterLockTaskMode(this)
        if (currentItem?.type == MediaType.VIDEO) exoPlayer?.playWhenReady = true
    }

    /**
     * Disabling stats stops the ticker from rendering while the activity is in the background.
     */
    override fun onPause() {
        PlayerStats.enabled = false
        exoPlayer?.playWhenReady = false
        super.onPause()
    }

    /**
     * The scope is cancelled first, so the ticker and the collector cannot touch the player after
     * it is released. The view is detached from the player before release.
     */
    override fun onDestroy() {
        PlayerStats.enabled = false
        uiScope.cancel()
        videoView.player = null
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }

    /**
     * Back is consumed, so the key does not leave the player. Menu, Info and Guide toggle the
     * diagnostics overlay.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true  // swallow
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_INFO,
            KeyEvent.KEYCODE_GUIDE -> {
                toggleDiagnostics()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

}
