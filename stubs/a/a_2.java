// kotlinx-serialization's builtins: Z = the nullable form of a serializer.
package a;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class a_2 {
    public static d5.a_2 Z(KSerializer serializer) {
        return new d5.Adapter(BuiltinSerializersKt.getNullable(serializer));
    }
}
