// Stand-in for kotlin.text's string tests (renamed r4.q_2): endsWith, startsWith, equals ignoring case.
package r4;

import kotlin.text.StringsKt;

public final class q_2 {
    public static boolean b0(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean g0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** equals(other, ignoreCase = true). */
    public static boolean c0(String text, String other) {
        return StringsKt.equals(text, other, true);
    }
}
