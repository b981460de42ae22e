package app.player

import app.controller.ControllerObserver
import app.coroutines.Continuation
import app.coroutines.builders.CoroutineScope
import app.coroutines.internal.SuspendLambda
import cloud.alnorel.player.ui.PlayerActivity
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PlayerStartCoroutine(
    @JvmField val activity: PlayerActivity,
    completion : Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        (create(p2 as Continuation<Any?>?, scope) as PlayerStartCoroutine).invokeSuspend(Unit)
        // The result of invokeSuspend is ignored and suspension is always reported. invokeSuspend
        // itself returns nothing else.
        return COROUTINE_SUSPENDED
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        PlayerStartCoroutine(activity, completion)

    override fun invokeSuspend(result: Any?): Any {
            val vm = activity.controller
            val observer = ControllerObserver(activity)
            label = 1
            // Collection of the controller state never completes normally
            vm.observer.flow.collect(observer, this)
            // Returned even if collect comes back without suspending, so the caller is never
            // resumed from here.
            return COROUTINE_SUSPENDED
    }
}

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
            // A resume with label 1 means renderTicker has finished, so the coroutine completes
            // with Unit.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            } else {
                // Set before the call so a resume after suspension takes the completion branch
                // instead of starting the ticker again.
                label = 1
                if (activity.renderTicker(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            return Unit
    }
}
