// Kotlin's asSequence as a kind-dispatch object: kind 1 iterates an Iterable.
package sequences;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class EntriesSequence implements Sequence {
    private final int kind;
    private final Object source;

    public EntriesSequence(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        if (kind == 1) {
            return CollectionsKt.asSequence((Iterable) source).iterator();
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
