/*
 * Reads and writes ScreenSessionCreateRequest, which has a single deviceUid string. Writing emits
 * only that field. Reading accepts index 0 or the end marker -1, throws d5.d_2 for any other
 * index, and passes a mask of 1 or 0 to the request's mask constructor.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenSessionCreateRequestSerializer implements h5.x_2 {

    public static final ScreenSessionCreateRequestSerializer INSTANCE;
    private static final f5.e_2 descriptor;

    static {
        ScreenSessionCreateRequestSerializer screenSessionCreateRequestSerializer = new ScreenSessionCreateRequestSerializer();
        INSTANCE = screenSessionCreateRequestSerializer;
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.ScreenSessionCreateRequest", screenSessionCreateRequestSerializer, 1);
        // false marks deviceUid as the one non-optional field of this descriptor.
        builder.l("deviceUid", false);
        descriptor = builder;
    }

    @Override
    public final void a(j5.q_2 encoder, Object value) {
        ScreenSessionCreateRequest request = (ScreenSessionCreateRequest) value;
        Intrinsics.checkNotNullParameter(request, "value");
        f5.e_2 descriptor2 = d();
        j5.q_2 output = encoder.a(descriptor2);
        output.u(descriptor2, 0, request.deviceUid);
        output.v(descriptor2);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 descriptor2 = d();
        g5.a_2 composite = decoder.k(descriptor2);
        boolean reading = true;
        int mask = 0;
        String deviceUid = null;
        while (reading) {
            int index = composite.r(descriptor2);
            if (index != -1) {
                if (index != 0) {
                    throw new d5.d_2(index);
                }
                deviceUid = composite.s(descriptor2, 0);
                // The mask is assigned 1 rather than or-ed, which gives the same result with a
                // single field; if deviceUid appears twice, the last value read is kept.
                mask = 1;
            } else {
                reading = false;
            }
        }
        composite.a(descriptor2);
        // When the input has no deviceUid, mask is still 0 and deviceUid is null at this call.
        return new ScreenSessionCreateRequest(mask, deviceUid);
    }

    @Override
    public final d5.a_2[] c() {
        return new d5.a_2[]{a1_2.a};
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
