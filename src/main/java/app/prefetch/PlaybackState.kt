package app.prefetch

/** What the player shows: the controller publishes it, PlayerActivity applies it. */
abstract class PlaybackState
