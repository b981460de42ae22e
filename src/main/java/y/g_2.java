// The app's retry helper M (state: StartupAuditContinuation, waits from BackoffDelay), beside the lenient %s formatting E and joinTo's appendElement e that share its renamed class.
package y;

import app.diagnostics.BackoffDelay;
import app.diagnostics.StartupAuditContinuation;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;

public final class g_2 {
    private g_2() {
    }

    /**
     * Replaces each "%s" in template with the next argument; arguments left over are appended in
     * square brackets, e.g. E("a %s", 1, 2) gives "a 1 [2]".
     */
    public static String E(String template, Object... args) {
        String text = String.valueOf(template);
        if (args == null) {
            args = new Object[] {null};
        }
        StringBuilder out = new StringBuilder(text.length() + 16 * args.length);
        int from = 0;
        int used = 0;
        while (used < args.length) {
            int at = text.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            out.append(text, from, at).append(args[used++]);
            from = at + 2;
        }
        out.append(text, from, text.length());
        if (used < args.length) {
            out.append(" [").append(args[used++]);
            while (used < args.length) {
                out.append(", ").append(args[used++]);
            }
            out.append(']');
        }
        return out.toString();
    }

    /**
     * Suspends while block runs, up to maxAttempts times: after a failure, onFailure (when given)
     * is told and the next try waits backoff's next delay; the last failure is thrown. block gets a
     * scope over the caller's context. Labels: 1 a try ended, 2 a pause ended, 3 start a try.
     */
    public static Object M(int maxAttempts, BackoffDelay backoff, j4.p block, j4.l_2 onFailure, Continuation<?> completion) {
        StartupAuditContinuation state;
        if (completion instanceof StartupAuditContinuation && (((StartupAuditContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (StartupAuditContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new StartupAuditContinuation(a4.d_2.of(completion));
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = state.result;
        while (true) {
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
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
                        throw e;
                    } catch (Throwable t) {
                        if (state.onFailure != null) state.onFailure.invoke(t);
                        if (state.attempt >= state.maxAttempts) throw t;
                    }
                    state.label = 2;
                    result = DelayKt.delay(state.backoff.nextDelayMillis(), state);
                    if (result == suspended) return suspended;
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    state.label = 3;
                    break;
                case 3:
                    state.attempt++;
                    state.label = 1;
                    try {
                        result = state.block.i((u4.r_2) state::getContext, state);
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

    /** appendElement (a joinTo step): the element, through transform when one is given. */
    public static void e(Appendable out, Object element, kotlin.jvm.functions.Function1 transform) {
        kotlin.text.StringsKt.appendElement(out, element, transform);
    }
}
