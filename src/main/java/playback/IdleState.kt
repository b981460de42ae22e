package playback

import app.prefetch.PlaybackState

/** Nothing to show yet. */
object IdleState : PlaybackState()
