// kotlinx-serialization's String serializer under its renamed name.
package h5;

import kotlinx.serialization.internal.StringSerializer;

public final class a1_2 extends d5.Adapter {
    public static final a1_2 a = new a1_2();

    private a1_2() {
        super(StringSerializer.INSTANCE);
    }
}
