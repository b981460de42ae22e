package playback

import app.prefetch.PlaybackState

/** The playlist has no items. */
object NoContentState : PlaybackState()
