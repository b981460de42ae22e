// Stand-in for Coil's lazy initializers (renamed c3.d_2); kind 0 makes the loader's HTTP call factory.
package c3;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class d_2 implements Function0<Object> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new OkHttpClient();
    }
}
