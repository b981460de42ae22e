// Stand-in for Coil's lazy initializers (renamed c6.h_2); kind 7 makes the bitmap memory cache, a quarter of the app's memory class.
package c6;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.functions.Function0;

public final class h_2 implements Function0<Object> {
    public final int kind;
    public final Object owner;

    public h_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        int bytes = ((ActivityManager) owner).getMemoryClass() * 1024 * 1024 / 4;
        return new LruCache<String, Bitmap>(Math.max(bytes, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(value.getByteCount(), 1);
            }
        };
    }
}
