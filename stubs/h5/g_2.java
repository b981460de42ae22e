// kotlinx-serialization's Boolean serializer under its renamed name.
package h5;

import kotlinx.serialization.internal.BooleanSerializer;

public final class g_2 extends d5.Adapter {
    public static final g_2 a = new g_2();

    private g_2() {
        super(BooleanSerializer.INSTANCE);
    }
}
