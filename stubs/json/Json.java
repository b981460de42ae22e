// The app's Json format (i5.c_2) under its readable names.
package json;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;

public class Json extends i5.c_2 {
    public Json(kotlinx.serialization.json.Json format) {
        super(format);
    }

    public final Object decodeFromString(DeserializationStrategy deserializer, String text) {
        return a(deserializer, text);
    }

    public final String encodeToString(SerializationStrategy serializer, Object value) {
        return b(serializer, value);
    }
}
