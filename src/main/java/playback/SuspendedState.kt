package playback

import app.prefetch.PlaybackState

/** The screen is suspended; [message] is the backend's reason, if any. */
data class SuspendedState(val message: String?) : PlaybackState()
