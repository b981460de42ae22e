// Kotlin's setOf.
package collections;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class Sets {
    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
