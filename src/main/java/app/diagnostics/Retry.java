// The app's retry helper (state: StartupAuditContinuation, waits from BackoffDelay).
package app.diagnostics;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class Retry {
    private Retry() {
    }

    /**
     * Suspends while block runs, up to maxAttempts times: after a failure, onFailure (when given)
     * is told and the next try waits backoff's next delay; the last failure is thrown. block gets a
     * scope over the caller's context. Labels: 1 a try ended, 2 a pause ended, 3 start a try.
     */
    public static Object retry(int maxAttempts, BackoffDelay backoff, Function2 block, Function1 onFailure, Continuation<?> completion) {
        StartupAuditContinuation state;
        // Only this method's own state with the sign bit set counts as a resume; clearing the bit
        // restores the label.
        if (completion instanceof StartupAuditContinuation && (((StartupAuditContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (StartupAuditContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new StartupAuditContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = state.result;
        while (true) {
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // The arguments are copied into the state because later labels run on resume,
                    // when only the state is at hand.
                    state.maxAttempts = maxAttempts;
                    state.backoff = backoff;
                    state.block = block;
                    state.onFailure = onFailure;
                    state.label = 3;
                    break;
                case 1:
                    try {
                        ResultKt.throwOnFailure(result);
                        return result;
                    } catch (CancellationException e) {
                        // Cancellation skips onFailure and further tries, ending the call at once.
                        throw e;
                    } catch (Throwable t) {
                        if (state.onFailure != null) state.onFailure.invoke(t);
                        // onFailure also sees the last failure before it is thrown. With
                        // maxAttempts 3 on a fresh state, tries 1 and 2 fail and each is followed
                        // by a pause, and try 3's failure is thrown. A maxAttempts of 1 or less
                        // throws the first failure.
                        if (state.attempt >= state.maxAttempts) throw t;
                    }
                    state.label = 2;
                    // backoff is asked for a delay only between tries, never before the first or
                    // after the last.
                    result = DelayKt.delay(state.backoff.nextDelayMillis(), state);
                    if (result == suspended) return suspended;
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    state.label = 3;
                    break;
                case 3:
                    state.attempt++;
                    // Label 1 is set before block runs, so both an immediate return and a resume
                    // are judged there.
                    state.label = 1;
                    try {
                        // The scope passed to block exposes the state's own context as its
                        // coroutineContext.
                        result = state.block.invoke((CoroutineScope) state::getContext, state);
                    } catch (Throwable t) {
                        result = ResultKt.createFailure(t);
                    }
                    if (result == suspended) return suspended;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }
}
