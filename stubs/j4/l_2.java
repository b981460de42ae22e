// Stand-in for kotlin's Function1 (renamed j4.l_2).
package j4;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
}
