// Kotlin's constrainOnce: a sequence that may be iterated only once.
package sequences;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class ConstrainedOnce implements Sequence {
    private final Sequence once;

    public ConstrainedOnce(Sequence source) {
        this.once = SequencesKt.constrainOnce(source);
    }

    @Override
    public Iterator iterator() {
        return once.iterator();
    }
}
