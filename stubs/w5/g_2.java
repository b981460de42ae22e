// Stand-in for kotlin's closeFinally (renamed w5.g_2).
package w5;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class g_2 {
    public static void x(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
