package app.diagnostics;

import android.util.Log;

import app.asset.AssetCache;
import app.asset.PruneResult;

import c4.i_2;

import j4.p;

import u4.r_2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs AssetCache.prune once. It logs only when entries were removed or the audit failed. Failures
 * never propagate out of l.
 */
public final class StartupAuditAction extends i_2 implements p {
    public Object scope;

    @Override
    public final Object i(Object scope, Object completion) {
        r_2 scope2 = (r_2) scope;
        StartupAuditAction action = (StartupAuditAction) j((a4.d_2) completion, scope2);
        Unit unit = Unit.INSTANCE;
        action.l(unit);
        return unit;
    }

    @Override
    public final a4.d_2 j(a4.d_2 completion, Object scope) {
        StartupAuditAction startupAuditAction = new StartupAuditAction(2, completion);
        startupAuditAction.scope = scope;
        return startupAuditAction;
    }

    @Override
    public final Object l(Object obj) {
        r_2 coroutineScope = (r_2) this.scope;
        w3.a_2.d(obj);
        Object result;
        // Any Throwable from the audit is turned into a result by w3.a_2.b instead of being
        // thrown.
        try {
            result = AssetCache.prune((AssetCache) AppLocator.pairingRepository.getValue());
        } catch (Throwable e) {
            result = w3.a_2.b(e);
        }
        // Any result that is not a w3.h_2 is treated as a PruneResult.
        if (!(result instanceof w3.h_2)) {
            PruneResult pruneResult = (PruneResult) result;
            int orphan = pruneResult.orphan;
            int corrupt = pruneResult.corrupt;
            // Nothing is logged when both counts are zero.
            if (corrupt > 0 || orphan > 0) {
                String message = "cache: audit removed corrupt=" + corrupt + ", orphan=" + orphan;
                Intrinsics.checkNotNullParameter(message, "message");
                Log.w("DisplayClient", message, null);
            }
        }
        Throwable failure = w3.i_2.a(result);
        if (failure != null) {
            Log.w("DisplayClient", "cache: startup audit failed", failure);
        }
        return Unit.INSTANCE;
    }

    public StartupAuditAction(int arity, a4.d_2 completion) {
        super(arity, completion);
    }
}
