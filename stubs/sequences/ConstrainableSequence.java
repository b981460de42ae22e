// A sequence that constrains itself to one iteration (Kotlin's constrainOnce on such a sequence).
package sequences;

import kotlin.sequences.Sequence;

public interface ConstrainableSequence {
    Sequence take();
}
