// kotlinx-serialization's GeneratedSerializer whose serialize takes the encoding.StreamEncoder wrapper.
package generated;

import encoding.StreamEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface GeneratedSerializer extends kotlinx.serialization.internal.GeneratedSerializer {
    void serialize(StreamEncoder encoder, Object value);

    @Override
    default void serialize(Encoder encoder, Object value) {
        serialize(new StreamEncoder(encoder, null), value);
    }
}
