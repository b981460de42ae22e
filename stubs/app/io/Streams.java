// Renamed I/O helper: a bounded UTF-8 read.
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Streams {
    private Streams() {
    }

    /** The stream's text, UTF-8, from at most {@code limit} bytes. */
    public static String readText(InputStream input, int limit) throws IOException {
        return new String(input.readNBytes(limit), StandardCharsets.UTF_8);
    }
}
