/*
 * Forwards each emitted PlaybackState to the activity as it arrives.
 */
package app.controller

import app.prefetch.PlaybackState
import cloud.alnorel.player.ui.PlayerActivity
import kotlinx.coroutines.flow.FlowCollector

/** Applies each controller state to the activity, as onCreate's collect does. */
class ControllerObserver(private val activity: PlayerActivity) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        // Stored before applyState runs, so reading latestState during the apply already gives the
        // new state.
        activity.latestState = value
        activity.applyState(value)
    }
}
