// Renamed Kotlin string helpers (trimEnd, take), handing on to kotlin-stdlib.
package app.strings;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static String trimEnd(String value, char character) {
        return StringsKt.trimEnd(value, character);
    }

    public static String take(int count, String value) {
        return StringsKt.take(value, count);
    }
}
