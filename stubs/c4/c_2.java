// Stand-in for kotlin's ContinuationImpl (renamed c4.c_2): l is invokeSuspend.
package c4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements a4.d_2 {
    public c_2(a4.d_2 completion) {
        super(completion);
    }

    public abstract Object l(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return l(result);
    }
}
