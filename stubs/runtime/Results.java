// Stand-in for kotlin's Result.throwOnFailure under its decompiled name.
package runtime;

import kotlin.ResultKt;

public final class Results {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
