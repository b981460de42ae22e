// kotlinx-serialization's UnknownFieldException under its renamed name (same message).
package d5;

import kotlinx.serialization.SerializationException;

public final class d_2 extends SerializationException {
    public d_2(int index) {
        super("An unknown field for index " + index);
    }
}
