// kotlinx-serialization's SerialDescriptor under its renamed name.
package f5;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface e_2 extends SerialDescriptor {
}
