package playback

import app.prefetch.PlaybackState

/** The screen is paused by its poll config. */
object PausedState : PlaybackState()
