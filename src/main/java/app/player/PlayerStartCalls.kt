/*
 * Adapts suspend calls to the explicit-continuation style. Each helper wraps the call in a suspend
 * lambda and starts it on the given continuation. It returns the value at once, or
 * COROUTINE_SUSPENDED and later delivers the result to that continuation.
 */
package app.player

import cloud.alnorel.player.ui.PlayerActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.prefetch.PlaybackState
import playback.PlayerController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** PlayerStartCoroutine's name for the controller's state: observer.flow is [PlayerController.state]. */
class ControllerStateSource(val flow: StateFlow<PlaybackState>)

/**
 * Each read makes a new wrapper around the same StateFlow.
 */
val PlayerController.observer: ControllerStateSource get() = ControllerStateSource(state)

/** The suspend calls the player's coroutines make with an explicit continuation. */
fun <T> Flow<T>.collect(collector: FlowCollector<T>, completion: Continuation<Any?>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(completion)

fun PlayerActivity.renderTicker(completion: Continuation<Any?>): Any? =
    suspend { renderTicker() }.startCoroutineUninterceptedOrReturn(completion)

/**
 * Waits as kotlinx delay does, bridged the same way.
 */
fun delay(timeMillis: Long, completion: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.delay(timeMillis) }.startCoroutineUninterceptedOrReturn(completion)
