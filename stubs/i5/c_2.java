// kotlinx-serialization-json's Json format under its renamed name: a = decodeFromString, b = encodeToString.
package i5;

import kotlin.Unit;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public class c_2 {
    /** The app's one Json: unknown keys ignored, compact output, defaults left out. */
    public static final app.serial.Json APP = new app.serial.Json(JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }));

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
