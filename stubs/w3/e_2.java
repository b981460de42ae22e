// Kotlin's Lazy under its renamed name.
package w3;

import kotlin.Lazy;

public interface e_2 extends Lazy {
}
