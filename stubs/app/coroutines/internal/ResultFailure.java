// Kotlin's failure object for a failed resume (kotlin.Result's raw form), which invokeSuspend receives.
package app.coroutines.internal;

import kotlin.ResultKt;

final class ResultFailure {
    private ResultFailure() {
    }

    static Object of(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
