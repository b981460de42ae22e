// The app's Json format (i5.c_2, json.Json) under the name the API client uses.
package app.serial;

public final class Json extends json.Json {
    public Json(kotlinx.serialization.json.Json format) {
        super(format);
    }
}
