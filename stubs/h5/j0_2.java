// kotlinx-serialization's Long serializer under its renamed name.
package h5;

import kotlinx.serialization.internal.LongSerializer;

public final class j0_2 extends d5.Adapter {
    public static final j0_2 a = new j0_2();

    private j0_2() {
        super(LongSerializer.INSTANCE);
    }
}
