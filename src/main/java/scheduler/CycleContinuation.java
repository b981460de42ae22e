/*
 * Wraps a suspended caller's continuation and adds no state of its own. getContext forwards to
 * completion, and resumeWith resumes the intercepted form of completion rather than completion
 * itself, so the interceptor in the caller's context decides where resumption runs.
 */
package scheduler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Continuation of the cycle call: hands the decoded CycleResponse, or the failure, back to the
 * suspended caller on the caller's own dispatcher.
 */
public final class CycleContinuation implements Continuation<Object> {
  public final Continuation<Object> completion;

  public CycleContinuation(Continuation<Object> completion) {
    this.completion = completion;
  }

  @Override
  public CoroutineContext getContext() {
    return completion.getContext();
  }

  @Override
  public void resumeWith(Object result) {
    IntrinsicsKt.intercepted(completion).resumeWith(result);
  }
}
