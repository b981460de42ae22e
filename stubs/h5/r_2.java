// kotlinx-serialization's Double serializer under its renamed name.
package h5;

import kotlinx.serialization.internal.DoubleSerializer;

public final class r_2 extends d5.Adapter {
    public static final r_2 a = new r_2();

    private r_2() {
        super(DoubleSerializer.INSTANCE);
    }
}
