// kotlinx-serialization-json's JsonObject serializer under its renamed name (converts to i5.y_2).
package i5;

import java.util.Map;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

public final class a0_2 extends d5.Adapter {
    public static final a0_2 a = new a0_2();

    private a0_2() {
        super(JsonObject.Companion.serializer());
    }

    /**
     * Takes and returns y_2 values, unlike the library's bare JsonObject.
     */
    @Override
    public void serialize(Encoder encoder, Object value) {
        real.serialize(encoder, new JsonObject((Map) ((y_2) value).h));
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return new y_2((Map) real.deserialize(decoder));
    }
}
