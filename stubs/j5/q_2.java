// kotlinx-serialization's Encoder and CompositeEncoder under one renamed name (a begin, u string,
// c boolean, l int, g+f double, q serializable, p nullable, w should-encode-default, v end).
package j5;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public class q_2 {
    public final Encoder encoder;
    public final CompositeEncoder output;
    private SerialDescriptor pendingDescriptor;
    private int pendingIndex;

    public q_2(Encoder encoder, CompositeEncoder output) {
        this.encoder = encoder;
        this.output = output;
    }

    public q_2 a(SerialDescriptor descriptor) {
        return new q_2(encoder, encoder.beginStructure(descriptor));
    }

    /** The JSON encoders answer their encodeDefaults setting whatever the element. */
    public boolean w(SerialDescriptor descriptor) {
        return output.shouldEncodeElementDefault(descriptor, 0);
    }

    public void u(SerialDescriptor descriptor, int index, String value) {
        output.encodeStringElement(descriptor, index, value);
    }

    public void c(SerialDescriptor descriptor, int index, boolean value) {
        output.encodeBooleanElement(descriptor, index, value);
    }

    /**
     * Takes the index and value before the descriptor, the reverse of encodeIntElement's order.
     */
    public void l(int index, int value, SerialDescriptor descriptor) {
        output.encodeIntElement(descriptor, index, value);
    }

    /** Names the element that the next f writes. */
    public boolean g(SerialDescriptor descriptor, int index) {
        pendingDescriptor = descriptor;
        pendingIndex = index;
        return true;
    }

    public void f(double value) {
        output.encodeDoubleElement(pendingDescriptor, pendingIndex, value);
    }

    public void q(SerialDescriptor descriptor, int index, SerializationStrategy serializer, Object value) {
        output.encodeSerializableElement(descriptor, index, serializer, value);
    }

    public void p(SerialDescriptor descriptor, int index, SerializationStrategy serializer, Object value) {
        output.encodeNullableSerializableElement(descriptor, index, serializer, value);
    }

    public void v(SerialDescriptor descriptor) {
        output.endStructure(descriptor);
    }
}
