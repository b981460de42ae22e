package app.sync

import app.prefetch.PlaybackState

/** What a pass decided: the state to show (null keeps the current one) and the wait before the next pass. */
class Result(val state: PlaybackState?, val nextDelayMs: Long)
