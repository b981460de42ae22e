// Stand-in for kotlin's EmptySet (renamed x3.s_2): h is the one empty, read-only set.
package x3;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class s_2 extends AbstractSet {
    public static final s_2 h = new s_2();

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
