// Kotlin's Reader.readText.
package streams;

import java.io.Reader;
import kotlin.io.TextStreamsKt;

public final class TextStreams {
    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
