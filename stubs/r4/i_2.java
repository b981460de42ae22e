// Stand-in for kotlin.text's string helpers (renamed r4.i_2): removeSuffix, contains, trim.
package r4;

import kotlin.text.StringsKt;

public final class i_2 {
    public static String u0(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static boolean i0(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static CharSequence C0(String text) {
        return StringsKt.trim(text);
    }
}
