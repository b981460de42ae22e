// kotlinx-serialization's ArrayListSerializer under its renamed name.
package h5;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class d_2 extends d5.Adapter {
    public d_2(KSerializer element) {
        super(BuiltinSerializersKt.ListSerializer(element));
    }
}
