// Stand-in for the renamed Kotlin map builders (kotlin.collections.MapsKt); hands on to kotlin-stdlib.
package x3;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class u_2 {
  /** mapOf(vararg pairs). */
  @SafeVarargs
  public static <K, V> Map<K, V> p(Pair<? extends K, ? extends V>... pairs) {
    return MapsKt.mapOf(pairs);
  }
}
