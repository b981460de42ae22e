// Renamed Kotlin suspend-lambda base: copies are made by create(completion, value) and run by invokeSuspend; a resume runs invokeSuspend again and completes the completion with its result.
// (Kotlin, so that Kotlin subclasses see resumeWith(Result) implemented.)
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class SuspendLambda(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<Any?>?,
) : Continuation<Any?> {

    abstract fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>

    /** [result] is the resume value, or kotlin's failure object for a failed resume. */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.fold({ it }, { ResultFailure.of(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // This resumes the completion directly; Kotlin's BaseContinuationImpl instead unrolls a
        // chain of such completions in a loop and releases the intercepted continuation first.
        completion!!.resumeWith(outcome)
    }
}
