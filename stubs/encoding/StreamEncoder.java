// kotlinx-serialization's Encoder/CompositeEncoder (j5.q_2) under readable names.
package encoding;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public final class StreamEncoder extends j5.q_2 {
    public StreamEncoder(Encoder encoder, CompositeEncoder output) {
        super(encoder, output);
    }

    public StreamEncoder beginStructure(SerialDescriptor descriptor) {
        return new StreamEncoder(encoder, encoder.beginStructure(descriptor));
    }

    /**
     * Always asks about element 0, whereas kotlinx's shouldEncodeElementDefault takes the
     * element's index.
     */
    public boolean shouldEncodeDefaults(SerialDescriptor descriptor) {
        return w(descriptor);
    }

    public void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy serializer, Object value) {
        q(descriptor, index, serializer, value);
    }

    public void endStructure(SerialDescriptor descriptor) {
        v(descriptor);
    }
}
