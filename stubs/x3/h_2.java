// Stand-in for kotlin.collections' listOf (renamed x3.h_2).
package x3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    public static <T> List<T> l(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
