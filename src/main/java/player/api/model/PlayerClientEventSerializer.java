/*
 * Reads and writes PlayerClientEvent through a six-field descriptor built once in the static
 * block. Writing visits indices 0 to 5 in order and omits severity, message and payload when w
 * returns false and the value equals its default. Reading loops over the indices returned by r
 * until -1, stores each value in a local and sets bit 1 << index in a mask, then passes the mask
 * and the values to the mask constructor, which fills defaults and checks the required fields.
 * Descriptor indices, mask bits and $childSerializers slots must stay aligned.
 */
package player.api.model;

import h5.a1_2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Lazy;

public final class PlayerClientEventSerializer implements h5.x_2 {

    public static final PlayerClientEventSerializer INSTANCE;
    private static final f5.e_2 descriptor;

    static {
        PlayerClientEventSerializer playerClientEventSerializer = new PlayerClientEventSerializer();
        INSTANCE = playerClientEventSerializer;
        // The count 6 must equal the number of l calls below, added in index order; the boolean is
        // true for exactly the fields the mask constructor gives defaults: severity, message and
        // payload.
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.PlayerClientEvent", playerClientEventSerializer, 6);
        builder.l("id", false);
        builder.l("type", false);
        builder.l("severity", true);
        builder.l("occurredAt", false);
        builder.l("message", true);
        builder.l("payload", true);
        descriptor = builder;
    }

    // Serializes; fields holding their default values are written only when the format asks for defaults.
    @Override
    public final void a(j5.q_2 encoder, Object value) {
        PlayerClientEvent event = (PlayerClientEvent) value;
        Intrinsics.checkNotNullParameter(event, "value");
        f5.e_2 descriptor2 = d();
        j5.q_2 output = encoder.a(descriptor2);
        Lazy[] serializers = PlayerClientEvent.$childSerializers;
        output.u(descriptor2, 0, event.id);
        output.u(descriptor2, 1, event.type);
        // Because the comparison is with "info", an event whose severity is "info" can leave
        // severity out of the output and still get "info" back through the constructor default.
        if (output.w(descriptor2) || !Intrinsics.areEqual(event.severity, "info")) {
            output.u(descriptor2, 2, event.severity);
        }
        output.u(descriptor2, 3, event.occurredAt);
        if (output.w(descriptor2) || event.message != null) {
            // message is the only nullable string, so it goes through p with a1_2.a, while id,
            // type, severity and occurredAt use u.
            output.p(descriptor2, 4, a1_2.a, event.message);
        }
        if (output.w(descriptor2) || !Intrinsics.areEqual(event.payload, MapsKt.emptyMap())) {
            // The payload serializer comes from slot 5 of $childSerializers and is created on the
            // first getValue call, then reused.
            output.q(descriptor2, 5, (d5.a_2) serializers[5].getValue(), event.payload);
        }
        output.v(descriptor2);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 descriptor2 = d();
        g5.a_2 composite = decoder.k(descriptor2);
        Lazy[] serializers = PlayerClientEvent.$childSerializers;
        boolean reading = true;
        int mask = 0;
        String id = null;
        String type = null;
        String severity = null;
        String occurredAt = null;
        String message = null;
        Map payload = null;
        while (reading) {
            // An index of -1 ends the loop; every other value must be one of the six field indices
            // handled below.
            int index = composite.r(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = composite.s(descriptor2, 0);
                    mask |= 1;
                    break;
                case 1:
                    type = composite.s(descriptor2, 1);
                    mask |= 2;
                    break;
                case 2:
                    severity = composite.s(descriptor2, 2);
                    mask |= 4;
                    break;
                case 3:
                    occurredAt = composite.s(descriptor2, 3);
                    mask |= 8;
                    break;
                case 4:
                    // Bit 16 marks message and bit 32 marks payload. For example, input with id,
                    // type, occurredAt and payload gives mask 1+2+8+32 = 43, so severity becomes
                    // "info" and message null.
                    message = (String) composite.c(descriptor2, 4, a1_2.a, message);
                    mask |= 16;
                    break;
                case 5:
                    payload = (Map) composite.l(descriptor2, 5, (d5.a_2) serializers[5].getValue(), payload);
                    mask |= 32;
                    break;
                default:
                    // Any index outside 0 to 5 throws d5.d_2 carrying that index.
                    throw new d5.d_2(index);
            }
        }
        composite.a(descriptor2);
        // Required fields are checked only here, after the whole input has been read and
        // composite.a has run.
        return new PlayerClientEvent(mask, id, type, severity, occurredAt, message, payload);
    }

    @Override
    public final d5.a_2[] c() {
        Lazy[] serializers = PlayerClientEvent.$childSerializers;
        // Element order follows field indices 0 to 5. The nullable message at index 4 uses a.a_2.Z
        // applied to a1_2.a, and payload reuses the lazy slot 5.
        return new d5.a_2[]{a1_2.a, a1_2.a, a1_2.a, a1_2.a, a.a_2.Z(a1_2.a), (d5.a_2) serializers[5].getValue()};
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
