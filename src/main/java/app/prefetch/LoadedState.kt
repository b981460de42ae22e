package app.prefetch

/** The prefetch queue's playlist: [items], in play order, possibly several copies of one asset. */
data class LoadedState(val items: List<MediaItem>)
