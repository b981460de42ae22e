/*
 * Two suspendable lambdas tied to a PlayerActivity. One collects the observer flow of the
 * activity's controller into a ControllerObserver. The other awaits the activity's renderTicker.
 * Both follow the same pattern: invoke casts the scope, builds a fresh instance through create
 * with the given completion and runs invokeSuspend. Label 0 is the first run, label 1 is the
 * resume after the one suspending call, and any other label throws.
 */
package app.player

import app.controller.ControllerObserver
import app.coroutines.internal.SuspendLambda
import cloud.alnorel.player.ui.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import runtime.Results

/**
 * Keeps the controller's flow collected for the life of the coroutine and forwards each value to a
 * new ControllerObserver for the activity.
 */
class PlayerStartCoroutine(
    @JvmField val activity: PlayerActivity,
    completion : Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(p2 as Continuation<Any?>?, scope) as PlayerStartCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        PlayerStartCoroutine(activity, completion)

    override fun invokeSuspend(result: Any?): Any {
            // A resume with label 1 means collection has ended: its failure is rethrown, else the
            // coroutine completes with Unit.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Results.throwOnFailure(result)
                return Unit
            }
            val vm = activity.controller
            val observer = ControllerObserver(activity)
            // Set before collect so that a resume after suspension lands in the label 1 branch
            // rather than collecting again.
            label = 1
            // Collection of the controller state never completes normally
            if (vm.observer.flow.collect(observer, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            return Unit
    }
}

/**
 * Runs the activity's renderTicker as one suspending call and completes when it finishes.
 */
class RenderTickerCoroutine(
    @JvmField val activity: PlayerActivity,
    completion : Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(p2 as Continuation<Any?>?, scope) as RenderTickerCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        RenderTickerCoroutine(activity, completion)

    override fun invokeSuspend(result: Any?): Any? {
            // A resume with label 1 means renderTicker has finished: its failure is rethrown, else
            // the coroutine completes with Unit.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Results.throwOnFailure(result)
            } else {
                // Set before the call for the same reason as in PlayerStartCoroutine: a suspended
                // renderTicker resumes into the label 1 branch.
                label = 1
                if (activity.renderTicker(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Reached both when renderTicker returns without suspending and after a resume whose
            // result is not a failure.
            return Unit
    }
}
