/*
 * Keeps the suspended state of AssetSource.fetch between resumptions: the last result, a flag
 * word, counters, file references and the CacheSpec. On resume it saves the result, sets
 * signFlags' sign bit and calls fetch again with itself.
 */
package app.asset;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class AssetCacheContinuation extends ContinuationImpl {
    public Object result;
    public int signFlags;
    public int retryCount;
    public int chunkIndex;
    public Ref.ObjectRef currentFile;
    public Ref.ObjectRef fallbackFile;
    public CacheSpec assetInfo;
    public final AssetSource source;

    public AssetCacheContinuation(AssetSource service, ContinuationImpl parent) {
        super(parent);
        this.source = service;
    }

    @Override
    public final Object invokeSuspend(Object raw) {
        this.result = raw;
        signFlags |= Integer.MIN_VALUE;
        return this.source.fetch(null, 0, this);
    }
}
