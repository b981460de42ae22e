// Renamed OkHttp helper: a string request body.
package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static RequestBody toRequestBody(String content, MediaType contentType) {
        return RequestBody.Companion.create(content, contentType);
    }
}
