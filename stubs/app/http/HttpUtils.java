// Renamed OkHttp/Kotlin helpers: a string request body and a range clamp.
package app.http;

import kotlin.ranges.RangesKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static RequestBody toRequestBody(String content, MediaType contentType) {
        return RequestBody.Companion.create(content, contentType);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
