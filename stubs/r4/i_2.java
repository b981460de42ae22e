// Stand-in for kotlin.text's string helpers (renamed r4.i_2): removeSuffix, contains, trim, take; hands on to kotlin-stdlib.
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

  /** take: the first {@code n} characters of {@code s}. */
  public static String B0(int n, String s) {
    return StringsKt.take(s, n);
  }

    /** isBlank: empty or only whitespace. */
    public static boolean p0(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
