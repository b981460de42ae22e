package app.prefetch

/**
 * A playlist on screen: [items] loop from [anchorMs] (server time); [localOnly] restricts playback
 * to cached files; [orientation] is the screen's ("portrait" or "landscape").
 */
data class PlaylistState(
    val items: List<MediaItem>,
    val anchorMs: Long,
    val localOnly: Boolean,
    val orientation: String,
) : PlaybackState()
