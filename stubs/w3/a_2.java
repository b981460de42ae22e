// Kotlin's lazy(mode, initializer) under its renamed name; b and d are Result's createFailure and throwOnFailure.
package w3;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class a_2 {
    public static e_2 c(f_2 mode, Function0 initializer) {
        Lazy real = LazyKt.lazy(LazyThreadSafetyMode.valueOf(mode.name()), initializer);
        return new e_2() {
            @Override
            public Object getValue() {
                return real.getValue();
            }

            @Override
            public boolean isInitialized() {
                return real.isInitialized();
            }
        };
    }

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
