// kotlinx-serialization-json's Json format under its renamed name: a = decodeFromString, b = encodeToString.
package i5;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public class c_2 {
    public final Json format;

    public c_2(Json format) {
        this.format = format;
    }

    public final Object a(DeserializationStrategy deserializer, String text) {
        return format.decodeFromString(deserializer, text);
    }

    public final String b(SerializationStrategy serializer, Object value) {
        return format.encodeToString(serializer, value);
    }
}
