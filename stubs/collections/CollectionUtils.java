// Kotlin's collection helpers (takeLast, toCollection, an ArrayList copy) with the receiver where the callers put it.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static ArrayList toArrayList(List list) {
        return (ArrayList) CollectionsKt.toCollection(list, new ArrayList(list.size()));
    }

    public static List takeLast(int n, List list) {
        return CollectionsKt.takeLast(list, n);
    }

    public static Collection toCollection(Iterable items, Collection destination) {
        return CollectionsKt.toCollection(items, destination);
    }
}
