/*
 * Runs the asset cache's prune as a coroutine body and reports the outcome only to the log. invoke
 * makes a fresh instance through create, stores the scope on it and calls invokeSuspend directly.
 * The body has no suspension point, so prune runs on the thread that calls invoke. A Throwable
 * from prune is wrapped with ResultKt.createFailure, and the result is then handled either as a
 * PruneResult or as a failure.
 */
package app.diagnostics;

import android.util.Log;

import app.asset.AssetCache;
import app.asset.PruneResult;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs AssetCache.prune once. It logs only when entries were removed or the audit failed. Failures
 * never propagate out of invokeSuspend.
 */
public final class StartupAuditAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope scope2 = (CoroutineScope) scope;
        StartupAuditAction action = (StartupAuditAction) create(scope2, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped and Unit returned, which holds because the
        // body completes without suspending.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        StartupAuditAction startupAuditAction = new StartupAuditAction(2, completion);
        startupAuditAction.scope = scope;
        return startupAuditAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the value resumed into this lambda is a failure; invoke passes Unit, so this
        // passes.
        ResultKt.throwOnFailure(obj);
        Object result;
        // Any Throwable from the audit is turned into a result by ResultKt.createFailure instead of being
        // thrown.
        try {
            result = AssetCache.prune((AssetCache) AppLocator.assetCache.getValue());
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Any result that is not a Result.Failure is treated as a PruneResult.
        if (!(result instanceof Result.Failure)) {
            PruneResult pruneResult = (PruneResult) result;
            // For example, corrupt 2 and orphan 0 logs "cache: audit removed corrupt=2, orphan=0";
            // when both are 0 nothing is logged.
            int orphan = pruneResult.orphan;
            int corrupt = pruneResult.corrupt;
            if (corrupt > 0 || orphan > 0) {
                String message = "cache: audit removed corrupt=" + corrupt + ", orphan=" + orphan;
                Intrinsics.checkNotNullParameter(message, "message");
                Log.w("DisplayClient", message, null);
            }
        }
        // Only the failure branch yields a non-null Throwable, passed to Log.w so its stack trace
        // is logged.
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            Log.w("DisplayClient", "cache: startup audit failed", failure);
        }
        return Unit.INSTANCE;
    }

    public StartupAuditAction(int arity, Continuation completion) {
        super(arity, completion);
    }
}
