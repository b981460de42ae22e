package app.prefetch

/** The pairing overlay; [code] is null until the screen session has one. */
data class PairingState(val code: String?) : PlaybackState()
