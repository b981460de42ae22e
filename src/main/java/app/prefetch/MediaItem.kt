package app.prefetch

import java.io.File

/**
 * One playlist slot. [key] identifies the slot, [id] the playlist item; [url]/[streamUrl] are the
 * remote sources, [cacheKey] the memory-cache key; [assetKey], [assetUrl], [mimeType], [sizeBytes]
 * and [checksum] describe the asset the prefetch stores, and [localFile] is its cached copy.
 * [duration] is the slot's length in seconds.
 */
data class MediaItem(
    val key: String,
    val id: String,
    val type: MediaType,
    val url: String?,
    val streamUrl: String?,
    val cacheKey: String?,
    val fit: ScaleMode,
    val duration: Double,
    val unavailableReason: String? = null,
    val assetKey: String? = null,
    val assetUrl: String? = null,
    val mimeType: String? = null,
    val sizeBytes: Long? = null,
    val checksum: String? = null,
    var localFile: File? = null,
)
