// kotlinx-serialization's builtins under their renamed name: Z is the nullable form of a serializer.
package a;

public final class a_2 {
    private a_2() {
    }

    /** kotlinx-serialization's builtins: the nullable form of a serializer. */
    public static d5.a_2 Z(kotlinx.serialization.KSerializer serializer) {
        return new d5.Adapter(kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(serializer));
    }
}
