// Stand-in for the renamed Kotlin string functions (kotlin.text.StringsKt); hands on to kotlin-stdlib.
package r4;

import kotlin.text.StringsKt;

public final class i_2 {
  /** take: the first {@code n} characters of {@code s}. */
  public static String B0(int n, String s) {
    return StringsKt.take(s, n);
  }
}
