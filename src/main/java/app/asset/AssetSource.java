/*
 * Resolves a CacheSpec to a local file: it looks in the cache first, downloads on a miss, and
 * retries failed downloads after doubling pauses. fetch is a resumable state machine that keeps
 * its progress in an AssetCacheContinuation. Each suspending step returns COROUTINE_SUSPENDED and
 * later re-enters fetch with that same state. The download step is handed this AssetSource, and
 * with it the prefs, cache and client fields.
 */
package app.asset;

import android.util.Log;

import app.diagnostics.DevicePrefs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;



import java.io.File;
import java.util.concurrent.CancellationException;
import okhttp3.OkHttpClient;

/**
 * Where playlist media comes from: the cache first, else an HTTPS download (AssetDownloader) into
 * the cache. client is the app's HTTP client; prefs gives the backend URL and device token.
 */
public final class AssetSource {
    public final DevicePrefs prefs;
    public final AssetCache cache;
    public final OkHttpClient client;

    public AssetSource(DevicePrefs prefs, AssetCache cache, OkHttpClient client) {
        this.prefs = prefs;
        this.cache = cache;
        this.client = client;
    }

    /**
     * Suspends until spec's file is in the cache and returns it. A cached copy is looked up as a
     * blocking block; else AssetDownloader downloads it, both on the IO dispatcher. A failed download
     * is tried again after 2, 4, 8 ... s, up to attempts tries in all; the last failure is thrown.
     * AssetCacheContinuation holds the state while it waits (labels 1 lookup, 2 download, 3 start
     * a download, 4 pause).
     */
    public final Object fetch(CacheSpec spec, int attempts, Continuation<? super File> completion) {
        AssetCacheContinuation state;
        // Only this method's own state with the sign bit set counts as a resume; clearing the bit
        // restores the label. Any other completion gets fresh state.
        if (completion instanceof AssetCacheContinuation && (((AssetCacheContinuation) completion).signFlags & Integer.MIN_VALUE) != 0) {
            state = (AssetCacheContinuation) completion;
            state.signFlags -= Integer.MIN_VALUE;
        } else {
            state = new AssetCacheContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = state.result;
        while (true) {
            switch (state.signFlags) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    state.assetInfo = spec;
                    state.retryCount = attempts;
                    // chunkIndex counts failed downloads; it drives both the give-up test and the
                    // pause length.
                    state.chunkIndex = 0;
                    state.signFlags = 1;
                    String key = spec.key;
                    result = BuildersKt.withContext(Dispatchers.getIO(), new AssetDownloader(() -> cache.get(key), null), state);
                    if (result == suspended) return suspended;
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    // A non-null lookup result is the cached file and ends the call; null moves on
                    // to a download.
                    if (result != null) return result;
                    state.signFlags = 3;
                    break;
                case 2:
                    try {
                        ResultKt.throwOnFailure(result);
                        return result;
                    } catch (CancellationException e) {
                        // Cancellation escapes at once, so a cancelled fetch is never logged or
                        // retried.
                        throw e;
                    } catch (Exception e) {
                        // With attempts 3, failures raise chunkIndex to 1, 2 and 3; the third
                        // reaches the limit and is thrown. With attempts 0 or 1 the first failure
                        // is thrown.
                        state.chunkIndex++;
                        Log.w("MediaKiosk", "asset: download " + state.chunkIndex + "/" + state.retryCount + " failed for " + state.assetInfo.key, e);
                        if (state.chunkIndex >= state.retryCount) throw e;
                    }
                    state.signFlags = 4;
                    // The pause is 2000 << (n - 1): 2000 ms after the first failure, 4000 ms after
                    // the second.
                    result = DelayKt.delay(2000L << (state.chunkIndex - 1), state);
                    if (result == suspended) return suspended;
                    break;
                case 3:
                    // Set before the call so that an immediate return and a later resume both land
                    // in label 2.
                    state.signFlags = 2;
                    try {
                        result = BuildersKt.withContext(Dispatchers.getIO(), new AssetDownloader(null, state.assetInfo, this), state);
                    } catch (Throwable t) {
                        // A throw while starting the download becomes a failure result, which is
                        // counted and retried like any other.
                        result = ResultKt.createFailure(t);
                    }
                    if (result == suspended) return suspended;
                    break;
                case 4:
                    ResultKt.throwOnFailure(result);
                    result = Unit.INSTANCE;
                    state.signFlags = 3;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }
}
