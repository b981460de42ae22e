// kotlinx-serialization-json's JsonElement serializer under its renamed name (converts to i5.l_2).
package i5;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;

public final class o_2 extends d5.Adapter {
    public static final o_2 a = new o_2();

    private o_2() {
        super(JsonElement.Companion.serializer());
    }

    /**
     * Takes l_2 wrappers, unlike the library serializer's bare JsonElement values.
     */
    @Override
    public void serialize(Encoder encoder, Object value) {
        real.serialize(encoder, ((l_2) value).element);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return new l_2((JsonElement) real.deserialize(decoder));
    }
}
