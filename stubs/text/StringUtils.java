// Kotlin's String.take and isBlank.
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
