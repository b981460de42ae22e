// kotlinx-serialization's Int serializer under its renamed name.
package h5;

import kotlinx.serialization.internal.IntSerializer;

public final class d0_2 extends d5.Adapter {
    public static final d0_2 a = new d0_2();

    private d0_2() {
        super(IntSerializer.INSTANCE);
    }
}
