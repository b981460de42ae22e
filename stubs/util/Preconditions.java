// Stand-in for kotlin's small checks under their decompiled name: radix check, closeFinally.
package util;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Preconditions {
    public static int checkRadix(int radix) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
