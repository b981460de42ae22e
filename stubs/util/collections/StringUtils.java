// Kotlin's String.take under the name the diagnostics text uses, handed on to kotlin-stdlib.
package util.collections;

import kotlin.text.StringsKt;

/** String helpers for display text. */
public final class StringUtils {
  /** The first {@code n} characters of {@code s}, or all of it when shorter. */
  public static String shorten(int n, String s) {
    return StringsKt.take(s, n);
  }
}
