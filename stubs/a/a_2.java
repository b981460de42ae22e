// Stand-in for renamed Kotlin stdlib calls (kotlin.math rounding), handed on to kotlin-stdlib.
package a;

import kotlin.math.MathKt;

public final class a_2 {
    private a_2() {
    }

    /** roundToLong: rounds half up to a long; NaN throws IllegalArgumentException. */
    public static long i0(double value) {
        return MathKt.roundToLong(value);
    }

    /** kotlinx-serialization's builtins: the nullable form of a serializer. */
    public static d5.a_2 Z(kotlinx.serialization.KSerializer serializer) {
        return new d5.Adapter(kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(serializer));
    }
}
