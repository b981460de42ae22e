// Stand-in for kotlin.collections' collectionSizeOrDefault (renamed x3.k_2).
package x3;

import java.util.Collection;

public final class k_2 {
    /** The size of a collection, else the fallback. */
    public static int j(Iterable<?> items, int fallback) {
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }
}
