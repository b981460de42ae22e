// Kotlin's Result helpers under their renamed name: b is createFailure, d is throwOnFailure.
package w3;

import kotlin.ResultKt;

public final class a_2 {
    /** createFailure: a failed result (w3.h_2) holding exception. */
    public static Object b(Throwable exception) {
        return new h_2(exception);
    }

    /** throwOnFailure: throws a failed result's exception. */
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
