// Renamed Kotlin function type of a suspend lambda with a receiver: invoke(receiver, continuation).
package app.functions;

import kotlin.jvm.functions.Function2;

public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
