package app.diagnostics;

import j4.l_2;
import j4.p;

public final class StartupAuditContinuation extends c4.c_2 {
    public int attempt;
    public int maxAttempts;
    public BackoffDelay backoff;
    public p block;
    public l_2 onFailure;
    public int label;
    public Object result;

    public StartupAuditContinuation(a4.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Retry.retry(0, null, null, null, this);
    }
}
