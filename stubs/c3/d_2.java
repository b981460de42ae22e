// Stand-in for Coil's lazy initializer (renamed c3.d_2): kind 0 is the image loader's HTTP call factory.
package c3;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class d_2 implements Function0 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new OkHttpClient();
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
