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

  /** mapOf(vararg pairs) over the renamed pair. */
  public static Map<Object, Object> p(w3.g_2... pairs) {
    Pair[] kotlinPairs = new Pair[pairs.length];
    for (int i = 0; i < pairs.length; i++) {
      kotlinPairs[i] = new Pair(pairs[i].first, pairs[i].second);
    }
    return MapsKt.mapOf(kotlinPairs);
  }
}
