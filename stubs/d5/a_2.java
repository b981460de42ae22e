// kotlinx-serialization's KSerializer under its renamed name.
package d5;

import kotlinx.serialization.KSerializer;

public interface a_2 extends KSerializer {
}
