/*
 * Maps a point in time to the playlist item on screen. Every item gets a slot the length of its
 * duration in milliseconds. The time since the anchor, taken modulo the total length, picks the
 * slot, so screens with the same anchor, time and items agree.
 */
package playback

import app.prefetch.MediaItem

/** Where the shared schedule stands: the item on screen, seconds into its slot, and its index. */
data class SchedulePosition(val item: MediaItem, val offsetSeconds: Double, val index: Int)

/**
 * The playlist loops from its anchor, each item holding the screen for its duration, so every screen
 * computes the same item at the same server time.
 */
object Schedule {

    /** Null when no item has a positive duration. An anchor in the future counts back from it. */
    fun positionAt(anchorMs: Long, nowMs: Long, items: List<MediaItem>): SchedulePosition? {
        // Negative durations count as 0, and a duration of 2.5 gives 2500 ms.
        val slotsMs = items.map { (it.duration * 1000).toLong().coerceAtLeast(0L) }
        val totalMs = slotsMs.sum()
        if (totalMs <= 0L) return null
        // floorMod keeps the result between 0 and total: with slots of 10000 and 5000 ms, a time
        // 4000 ms before the anchor gives 11000, which is item 1 at 1.0 s.
        var elapsedMs = Math.floorMod(nowMs - anchorMs, totalMs)
        for ((index, slotMs) in slotsMs.withIndex()) {
            // A slot of 0 ms is never chosen, because elapsedMs is never below 0.
            if (elapsedMs < slotMs) return SchedulePosition(items[index], elapsedMs / 1000.0, index)
            elapsedMs -= slotMs
        }
        return null
    }
}
