// Stand-in for kotlinx-coroutines' CoroutineScope() builder (renamed u4.u_2): a scope over the context, with a Job added when it has none.
package u4;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class u_2 {
    private u_2() {
    }

    public static z4.c_2 a(CoroutineContext context) {
        return new z4.c_2(context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null)));
    }
}
