/*
 * Continuation object for the suspending Retry.retry: its fields hold the loop state (attempt,
 * maxAttempts, backoff, block, onFailure) across suspensions. On resume it stores the result and
 * re-enters retry with itself as the continuation, passing zero and nulls for the other arguments.
 */
package app.diagnostics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StartupAuditContinuation extends ContinuationImpl {
    public int attempt;
    public int maxAttempts;
    public BackoffDelay backoff;
    public Function2 block;
    public Function1 onFailure;
    public int label;
    public Object result;

    public StartupAuditContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return Retry.retry(0, null, null, null, this);
    }
}
