/*
 * Bridges the callback-style pair call to a suspended Kotlin caller. getContext exposes the
 * caller's context, so the callee sees the caller's Job and cancellation. resumeWith forwards the
 * result through the intercepted completion, so it resumes on the caller's dispatcher.
 */
package pairing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Continuation of the pair call: hands the decoded PlayerStatusResponse, or the failure, back to the
 * suspended caller on the caller's own dispatcher.
 */
public final class PairContinuation implements Continuation<Object> {
  public final Continuation<Object> completion;

  public PairContinuation(Continuation<Object> completion) {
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
