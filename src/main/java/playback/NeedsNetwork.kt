package playback

import app.prefetch.PlaybackState

/** The backend cannot be reached: the network overlay with its settings button. */
object NeedsNetwork : PlaybackState()
