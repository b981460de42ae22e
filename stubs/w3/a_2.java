// Stand-in for kotlin's Result helpers (renamed w3.a_2): b makes a failure, d throws a failure.
package w3;

import kotlin.ResultKt;

public final class a_2 {
    public static Object b(Throwable exception) {
        return new h_2(exception);
    }

    public static void d(Object result) {
        if (result instanceof h_2) {
            throw sneaky(((h_2) result).a);
        }
        ResultKt.throwOnFailure(result);
    }

    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
