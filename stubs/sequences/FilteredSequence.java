// Kotlin's Sequence.filter: the elements the predicate accepts (mask is the callers' default-argument mask).
package sequences;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class FilteredSequence implements Sequence {
    private final Sequence filtered;

    public FilteredSequence(Sequence source, Function1 predicate, int mask) {
        this.filtered = SequencesKt.filter(source, predicate);
    }

    @Override
    public Iterator iterator() {
        return filtered.iterator();
    }
}
