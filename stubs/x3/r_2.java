// Kotlin's EmptyMap under its renamed name: h is the one empty map.
package x3;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class r_2 {
    public static final Map h = MapsKt.emptyMap();
}
