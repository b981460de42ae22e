// Stand-in for kotlin.collections' iterable helpers (renamed x3.i_2): sortedWith, take, toSet, toMutableList, takeLast.
package x3;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    public static <T> List<T> v(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> w(Iterable<? extends T> items, int count) {
        return (List<T>) CollectionsKt.take(items, count);
    }

    public static <T> Set<T> C(Iterable<? extends T> items) {
        return (Set<T>) CollectionsKt.toSet(items);
    }

    /** toMutableList. */
    public static <T> List<T> A(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    /** takeLast: the last {@code count} elements. */
    public static <T> List<T> x(int count, List<? extends T> items) {
        return CollectionsKt.takeLast(items, count);
    }
}
