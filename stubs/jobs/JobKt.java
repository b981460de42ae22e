// Stand-in for kotlinx-coroutines' job helpers under their decompiled name.
package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class JobKt {
    public static Job getJob(CoroutineContext context) {
        return kotlinx.coroutines.JobKt.getJob(context);
    }

    /** Calls handler once the job is cancelling or done; at once if it already is. */
    public static DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, ThreadState handler) {
        return job.invokeOnCompletion(true, invokeImmediately, handler);
    }
}
