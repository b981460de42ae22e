// Renamed OkHttp/Kotlin I/O helpers: a parsed media type and a bounded UTF-8 read.
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

public final class Streams {
    private Streams() {
    }

    public static MediaType toMediaType(String value) {
        return MediaType.Companion.get(value);
    }

    /** The stream's text, UTF-8, from at most {@code limit} bytes. */
    public static String readText(InputStream input, int limit) throws IOException {
        return new String(input.readNBytes(limit), StandardCharsets.UTF_8);
    }
}
