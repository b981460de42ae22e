// Stand-in for kotlin's Function2 (renamed j4.p): i is invoke.
package j4;

import kotlin.jvm.functions.Function2;

public interface p extends Function2<Object, Object, Object> {
    Object i(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return i(first, second);
    }
}
