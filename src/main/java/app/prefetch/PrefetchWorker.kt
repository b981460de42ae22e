package app.prefetch

import android.util.Log
import android.webkit.MimeTypeMap
import app.asset.CacheSpec
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Downloads one item's asset into the cache while holding [mutex] and hands
 * the file to the item and to every queued copy of it.
 */
internal class PrefetchWorker(private val mutex: Mutex, private val request: MediaItem, private val manager: AssetCache, private val token: Long) {

    suspend operator fun invoke() {
        mutex.withLock {
            try {
                // Returning here leaves withLock normally, so items without a key or URL are
                // skipped without counting a failure.
                val itemKey = request.assetKey ?: return
                val url = request.assetUrl ?: return

                val file = manager.downloader.fetch(
                    CacheSpec(itemKey, url, MimeTypeMap.getSingleton().getExtensionFromMimeType(request.mimeType) ?: "", request.checksum, request.sizeBytes),
                    4,
                )
                // A success resets the failure count even when the generation check below discards
                // the file.
                manager.failureCounts.remove(itemKey)

                // Hand the file over only if this generation is still
                // current; a newer generation supersedes it.
                if (manager.generation.get() == token) {
                    request.localFile = file
                    // Also fill every queued copy of the same item.
                    (manager.queueState.value as? LoadedState)?.items?.filter { it.assetKey == itemKey }?.forEach {
                        it.localFile = file
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown before the generic catch so cancellation still ends the coroutine and
                // releases the mutex instead of being counted as a download failure.
                throw e
            } catch (e: Exception) {
                Log.w("OrbitDeck", "prefetch failed for ${request.assetKey}", e)
                val failKey = request.assetKey ?: request.id
                // Count consecutive failures per key, keeping at most 200 keys.
                val n = (manager.failureCounts[failKey] ?: 0) + 1
                manager.failureCounts[failKey] = if (n > Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    n
                }
                while (manager.failureCounts.size > 200) {
                    manager.failureCounts.remove(manager.failureCounts.keys.first())
                }
                // Report to telemetry only at selected failure counts.
                if (n in AssetCache.REPORT_FAILURE_COUNTS) {
                    manager.telemetry.addEvent(
                        "asset_download_failed",
                        "warn",
                        e.message,
                        mapOf("itemKey" to request.id, "consecutiveFailures" to n.toString()),
                    )
                }
            }
        }
    }
}
