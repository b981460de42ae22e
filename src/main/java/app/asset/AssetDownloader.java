/*
 * Downloads one asset into the AssetSource cache, or runs a Function0 under the caller's job with
 * a ThreadState handler registered. A download parses and checks the HTTPS URL, reserves cache
 * space, and sends a GET that carries the device token only for the configured backend. It streams
 * the body into a temporary file in the cache directory under size and free-space limits, then
 * passes the file to AssetCache.commit. The temporary file is deleted on every exit path. In the
 * blocking mode an InterruptedException from the block is rethrown as a CancellationException.
 */
package app.asset;

import android.os.StatFs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.diagnostics.DevicePrefs;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import jobs.ThreadState;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;

import app.update.UpdateException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import okhttp3.Response;

/**
 * One coroutine body with two roles, picked by mode. Mode 0 downloads a CacheSpec's asset into the
 * AssetSource's cache. Mode 1 runs a Function0 block under the caller's job. value holds the CacheSpec
 * or the scope, and owner holds the source or the block.
 */
public final class AssetDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0: asset download, 1: interruptible blocking call
    public final int mode;
    public Object value;
    public final Object owner;

    public AssetDownloader(Continuation continuation, CacheSpec cacheSpec, AssetSource source) {
        super(2, continuation);
        this.mode = 0;
        this.value = cacheSpec;
        this.owner = source;
    }

    public AssetDownloader(Function0 block, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.owner = block;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                return new AssetDownloader(continuation, (CacheSpec) this.value, (AssetSource) owner);
            default:
                {
                    AssetDownloader assetDownloader = new AssetDownloader((Function0) owner, continuation);
                    assetDownloader.value = value;
                    return assetDownloader;
                }
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a new instance through create and runs it at once with Unit, so this
        // instance's own state is never reused.
        return ((AssetDownloader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int mode = this.mode;
            Object owner = this.owner;
            switch (mode) {
                case 0:
                    {
                        AssetSource source = (AssetSource) owner;
                        DevicePrefs prefs = source.prefs;
                        AssetCache cache = source.cache;
                        // Rethrows the failure if the coroutine was resumed with a failed result.
                        ResultKt.throwOnFailure(obj);
                        CacheSpec cacheSpec = (CacheSpec) this.value;
                        String key = cacheSpec.key;
                        String urlStr = cacheSpec.url;
                        HttpUrl httpUrl = null;
                        try {
                            HttpUrl.Builder builder = new HttpUrl.Builder();
                            // A malformed URL throws IllegalArgumentException here, which leaves
                            // httpUrl null and becomes an UpdateException naming the key.
                            builder.parse$okhttp(null, urlStr);
                            httpUrl = builder.build();
                        } catch (IllegalArgumentException ignored) {
                        }
                        if (httpUrl == null) {
                            throw new UpdateException("invalid asset URL for " + key);
                        }
                        String host = httpUrl.host();
                        final boolean isLocal = Intrinsics.areEqual(host, "localhost") || Intrinsics.areEqual(host, "127.0.0.1");
                        // HTTPS is required for every host, so even an http URL to localhost is
                        // refused here.
                        if (!httpUrl.isHttps()) {
                            throw new UpdateException("refusing cleartext asset URL for " + key);
                        }
                        Long expectedSizeBytes = cacheSpec.expectedSizeBytes;
                        // A missing, zero or negative expected size counts as unknown. For
                        // example, an expectedSizeBytes of 0 becomes null and skips the space
                        // check before the request.
                        Long valueOf = (expectedSizeBytes == null || expectedSizeBytes.longValue() <= 0) ? null : expectedSizeBytes;
                        if (valueOf != null && !cache.makeRoomFor(valueOf)) {
                            throw new UpdateException("insufficient cache space for " + key);
                        }
                        Request.Builder builder2 = new Request.Builder();
                        builder2.url(httpUrl);
                        builder2.method("GET", null);
                        builder2.addHeader("user-agent", "ExampleApp/1.0.1 (android)");
                        String deviceToken = prefs.getDeviceToken();
                        String baseUrl = prefs.getBaseUrl();
                        // If baseUrl fails to parse, httpUrl2 stays null and the token header is
                        // not added.
                        HttpUrl httpUrl2 = null;
                        try {
                            HttpUrl.Builder builder3 = new HttpUrl.Builder();
                            builder3.parse$okhttp(null, baseUrl);
                            httpUrl2 = builder3.build();
                        } catch (IllegalArgumentException e) {
                        }
                        // the device token is only sent to the configured backend's host and port
                        if (deviceToken != null && httpUrl2 != null && Intrinsics.areEqual(host, httpUrl2.host()) && httpUrl.port() == httpUrl2.port()) {
                            builder2.addHeader("x-device-token", deviceToken);
                        }

                        Request request = builder2.build();
                        File cacheDir = cache.cacheDir;
                        // The digest is SHA-256 over the key's UTF-8 bytes, so the same key always
                        // gives the same 32-byte prefix.
                        MessageDigest instance = MessageDigest.getInstance("SHA-256");
                        byte[] bytes = key.getBytes(Charsets.UTF_8);
                        byte[] digest = instance.digest(bytes);
                        // temporary file name: hex SHA-256 of the key plus a random suffix
                        StringBuilder hexBuilder = new StringBuilder();
                        hexBuilder.append("");
                        int count = 0;
                        for (byte digestByte : digest) {
                            count++;
                            if (count > 1) {
                                hexBuilder.append("");
                            }
                            // Formats each byte as two lowercase hex digits, and a negative byte
                            // is shown unsigned, so -1 gives "ff". The 32 digest bytes give 64
                            // characters.
                            hexBuilder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(digestByte)}, 1)));
                        }
                        hexBuilder.append("");
                        String digestHex = hexBuilder.toString();
                        // The suffix is a value from 0 to 65535 in hex, so 255 gives a name ending
                        // in ".tmp.ff". This keeps downloads of the same key from sharing one
                        // temporary file in most cases.
                        int nextInt = Random.Default.nextInt(65536);
                        CharsKt.checkRadix(16);
                        String suffix = Integer.toString(nextInt, 16);
                        String tmpName = digestHex + ".tmp." + suffix;
                        File file = new File(cacheDir, tmpName);
                        try {
                            // The call runs synchronously on the current thread, and a non-2xx
                            // status ends the download before any file is opened.
                            Response response = source.client.newCall(request).execute();
                            try {
                                if (!response.isSuccessful()) {
                                    throw new UpdateException("HTTP " + response.code() + " downloading " + key);
                                }
                                ResponseBody body = response.body();
                                long length = body.contentLength();
                                Long contentLength = new Long(length);
                                // OkHttp reports -1 when the length is unknown, and that becomes
                                // null here. Only the streaming limits below then bound the
                                // download.
                                if (contentLength.longValue() <= 0L) {
                                    contentLength = null;
                                }
                                if (contentLength != null && !cache.makeRoomFor(contentLength)) {
                                    throw new UpdateException("asset " + key + " exceeds cache/free-space limits");
                                }
                                FileOutputStream outputStream = new FileOutputStream(file);
                                try {
                                    InputStream inputStream = body.source().inputStream();
                                    try {
                                        byte[] buffer = new byte[65536];
                                        long total = 0L;
                                        while (true) {
                                            int available = inputStream.read(buffer);
                                            if (available < 0) {
                                                break;
                                            }
                                            long readBytes = available;
                                            total += readBytes;
                                            // The hard cap is 1 GiB, checked on the running total
                                            // before each chunk is written, so a too-large chunk
                                            // is never written.
                                            if (total > 1073741824L) {
                                                throw new UpdateException("asset " + key + " exceeds maximum size");
                                            }
                                            // free space is checked about every 8 MiB
                                            if (total % 8388608L < readBytes) {
                                                File parentFile = file.getParentFile();
                                                // StatFs is given the cache directory's path, or the
                                                // file's own path when it has no parent.
                                                String absolutePath = parentFile != null ? parentFile.getAbsolutePath() : null;
                                                if (absolutePath == null) {
                                                    absolutePath = file.getAbsolutePath();
                                                }
                                                // The download stops once the filesystem reports
                                                // less than 512 MiB available.
                                                if (new StatFs(absolutePath).getAvailableBytes() < 536870912L) {
                                                    throw new UpdateException("storage reserve reached downloading " + key);
                                                }
                                            }
                                            outputStream.write(buffer, 0, available);
                                        }
                                        // Forces the written bytes to storage before the streams
                                        // close and the file is committed.
                                        outputStream.getFD().sync();
                                    } catch (Throwable th) {
                                        // closeFinally closes the stream and keeps th as the
                                        // primary error, so a failure while closing cannot replace
                                        // the read or write error.
                                        CloseableKt.closeFinally(inputStream, th);
                                        throw th;
                                    }
                                    inputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(outputStream, th);
                                    throw th;
                                }
                                outputStream.close();
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(response, th);
                                throw th;
                            }
                            response.close();
                            // Commit gets the key, the temporary file and the spec's extension,
                            // expected SHA-256, expected size and URL. Whatever it returns is the
                            // result of this mode.
                            File committed = source.cache.commit(cacheSpec.key, file, cacheSpec.extension, cacheSpec.expectedSha256, cacheSpec.expectedSizeBytes, cacheSpec.url);
                            // Removes the temporary file if commit left it in place, so a
                            // successful download leaves no .tmp file behind.
                            if (file.exists()) {
                                file.delete();
                            }
                            return committed;
                        } catch (Throwable th) {
                            if (file.exists()) {
                                file.delete();
                            }
                            throw th;
                        }
                    }
                default:
                    {
                        CoroutineScope scope = (CoroutineScope) this.value;
                        ResultKt.throwOnFailure(obj);
                        CoroutineContext context = scope.getCoroutineContext();
                        Function0 block = (Function0) owner;
                        try {
                            // Registers threadState on the job's completion with onCancelling
                            // and invokeImmediately true.
                            ThreadState threadState = new ThreadState();
                            // The handle is kept on threadState so that the registration can be
                            // cancelled later.
                            threadState.cancelHandle = JobKt.getJob(context).invokeOnCompletion(true, true, threadState);
                            AtomicIntegerFieldUpdater stateUpdater = ThreadState.STATE;
                            boolean compareAndSet;
                            do {
                                // A state of 0 passes the compare-and-set and lets the block run,
                                // as do 2 and 3. Any other value goes to invalidState.
                                int state = stateUpdater.get(threadState);
                                if (state != 0) {
                                    if (state != 2 && state != 3) {
                                        ThreadState.invalidState(state);
                                        throw null;
                                    }
                                    break;
                                }
                                compareAndSet = stateUpdater.compareAndSet(threadState, state, 0);
                            } while (!compareAndSet);
                            Object result;
                            try {
                                result = block.invoke();
                            } catch (Throwable th) {
                                // The interrupt state is cleared whether the block returns or
                                // throws, before the result or error leaves this method.
                                threadState.clearInterrupt();
                                throw th;
                            }
                            threadState.clearInterrupt();
                            return result;
                        } catch (Throwable th) {
                            // an interrupt of the blocking call surfaces as cancellation
                            if (th instanceof InterruptedException) {
                                throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                        .initCause(th);
                            }
                            throw th;
                        }
                    }
            }
        } catch (Throwable undeclared) {
            // Rethrows any Throwable, checked ones included, unchanged and without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Relies on erasure: the cast to T is unchecked, so the original throwable is thrown as is and
     * nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

}
