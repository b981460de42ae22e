// kotlinx-serialization's Decoder under its renamed name: k = beginStructure.
package g5;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class b_2 {
    public final Decoder decoder;

    public b_2(Decoder decoder) {
        this.decoder = decoder;
    }

    public a_2 k(SerialDescriptor descriptor) {
        return new a_2(decoder.beginStructure(descriptor));
    }
}
