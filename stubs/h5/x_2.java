// kotlinx-serialization's GeneratedSerializer under its renamed name (a serialize, b deserialize,
// c childSerializers, d descriptor); the real methods hand on to these.
package h5;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface x_2 extends GeneratedSerializer, d5.a_2 {
    void a(j5.q_2 encoder, Object value);

    Object b(g5.b_2 decoder);

    d5.a_2[] c();

    f5.e_2 d();

    @Override
    default void serialize(Encoder encoder, Object value) {
        a(new j5.q_2(encoder, null), value);
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return b(new g5.b_2(decoder));
    }

    @Override
    default KSerializer[] childSerializers() {
        return c();
    }

    @Override
    default SerialDescriptor getDescriptor() {
        return d();
    }
}
