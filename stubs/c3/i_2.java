// Stand-in for Coil's ImageLoader (renamed c3.i_2): decodes a request's File or URL with BitmapFactory off the main thread, keeps it in the memory cache and hands it to the target view and listener on the main thread.
package c3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class i_2 {
    public final Context context;
    public final p3.d_2 defaults;
    public final Lazy<?> memoryCache;
    public final Lazy<?> diskCache;
    public final Lazy<?> callFactory;
    public final b_2 components;
    public final p3.j_2 options;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public i_2(Context context, p3.d_2 defaults, Lazy<?> memoryCache, Lazy<?> diskCache, Lazy<?> callFactory, b_2 components, p3.j_2 options) {
        this.context = context;
        this.defaults = defaults;
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.callFactory = callFactory;
        this.components = components;
        this.options = options;
    }

    /**
     * Returns nothing here, whereas Coil's enqueue returns a Disposable that can cancel the
     * request. The request's allowHardware, transition factory and disk cache policy are ignored,
     * and so are the loader's disk cache and options; Coil honours all of them.
     */
    @SuppressWarnings("unchecked")
    public void enqueue(ImageRequest request) {
        LruCache<String, Bitmap> cache = (LruCache<String, Bitmap>) memoryCache.getValue();
        String key = request.getMemoryCacheKey();
        // A null memory cache key skips the memory cache in this stub, whereas Coil derives a key
        // from the request's data when none is set.
        Bitmap cached = key == null ? null : cache.get(key);
        if (cached != null) {
            main.post(() -> deliver(request, cached));
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            Throwable failure = null;
            try {
                bitmap = decode(request);
                if (key != null) cache.put(key, bitmap);
            } catch (Throwable t) {
                failure = t;
            }
            Bitmap result = bitmap;
            Throwable error = failure;
            main.post(() -> {
                if (error != null) request.getOnError().invoke(request, new ErrorResult(request, error));
                else deliver(request, result);
            });
        });
    }

    private void deliver(ImageRequest request, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (request.getTarget() != null) request.getTarget().setImageDrawable(drawable);
        request.getOnSuccess().invoke(request, new SuccessResult(request, drawable));
    }

    private Bitmap decode(ImageRequest request) throws IOException {
        Object data = request.getData();
        byte[] bytes;
        if (data instanceof File) {
            bytes = java.nio.file.Files.readAllBytes(((File) data).toPath());
        } else if (data != null) {
            Request call = new Request.Builder().url(data.toString()).build();
            try (Response response = ((Call.Factory) callFactory.getValue()).newCall(call).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + data);
                bytes = response.body().bytes();
            }
        } else {
            throw new IllegalArgumentException("request has no data");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (request.getWidth() > 0 && bounds.outWidth / (sample * 2) >= request.getWidth()
                && bounds.outHeight / (sample * 2) >= request.getHeight()) sample *= 2;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) throw new IOException("cannot decode image " + data);
        return bitmap;
    }
}
