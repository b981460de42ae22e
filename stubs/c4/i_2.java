// Stand-in for kotlin's SuspendLambda (renamed c4.i_2): j is create, l is invokeSuspend; a real scope or continuation handed to create is wrapped in its renamed type.
package c4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements a4.d_2 {
    public i_2(int arity, a4.d_2 completion) {
        super(arity, completion);
    }

    public abstract a4.d_2 j(a4.d_2 completion, Object value);

    public abstract Object l(Object result);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (value instanceof CoroutineScope && !(value instanceof u4.r_2)) {
            value = (u4.r_2) ((CoroutineScope) value)::getCoroutineContext;
        }
        return (Continuation) j(a4.d_2.of(completion), value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return l(result);
    }
}
