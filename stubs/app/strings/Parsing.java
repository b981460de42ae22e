// Renamed Kotlin number parsing (toLongOrNull), handing on to kotlin-stdlib.
package app.strings;

import kotlin.text.StringsKt;

public final class Parsing {
    private Parsing() {
    }

    public static Long toLongOrNull(String value) {
        return StringsKt.toLongOrNull(value);
    }
}
