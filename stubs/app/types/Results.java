// Renamed Kotlin Result helper: throws the exception a failed resume value carries.
package app.types;

import kotlin.ResultKt;

public final class Results {
    private Results() {
    }

    public static void throwOnFailure(Object value) {
        ResultKt.throwOnFailure(value);
    }
}
