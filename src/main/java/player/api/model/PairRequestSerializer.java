/*
 * Writes and reads PairRequest through a descriptor built once in the static block, with eight
 * element names listed in field order and each marked true. Encoding writes each field by index
 * only when it is non-null or composite.w(desc) returns true. Decoding loops over indices until
 * -1, collects the values, records each index seen as a bit, and hands the mask and values to
 * PairRequest's bit-mask constructor. Index 7 takes its serializer from the lazy in
 * PairRequest.childSerializers, so the same instance serves c(), encoding and decoding.
 */
package player.api.model;

import h5.a1_2;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class PairRequestSerializer implements h5.x_2 {

    public static final PairRequestSerializer INSTANCE;

    private static final f5.e_2 descriptor;

    static {
        // The descriptor receives this same instance as its second argument.
        PairRequestSerializer pairRequestSerializer = new PairRequestSerializer();
        INSTANCE = pairRequestSerializer;
        h5.q0_2 c = new h5.q0_2("cloud.alnorel.player.api.model.PairRequest", pairRequestSerializer, 8);
        // The indices 0 to 7 used in a, b and c() follow the order of these l calls, so reordering
        // one side alone would mismatch fields.
        c.l("sessionId", true);
        c.l("code", true);
        c.l("deviceUid", true);
        c.l("appVersion", true);
        c.l("platform", true);
        c.l("arch", true);
        c.l("installPath", true);
        c.l("deviceInfo", true);
        descriptor = c;
    }

    @Override
    public final d5.a_2[] c() {
        Lazy[] lazySerializers = PairRequest.childSerializers;
        a1_2 stringSerializer = a1_2.a;
        // Each of the eight entries passes through a.a_2.Z; the last wraps the deviceInfo
        // serializer taken from the lazy, which getValue() creates on the first call.
        return new d5.a_2[]{a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z(stringSerializer), a.a_2.Z((d5.a_2) lazySerializers[7].getValue())};
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        PairRequest pairRequest = (PairRequest) obj;
        Intrinsics.checkNotNullParameter(pairRequest, "value");
        f5.e_2 desc = descriptor;
        // Every write below goes to composite, and v(desc) is called once all eight checks have
        // run.
        j5.q_2 composite = encoder.a(desc);
        Lazy[] lazySerializers = PairRequest.childSerializers;
        // composite.w(desc) is asked before each field, and when it returns false a null field is
        // skipped.
        if (composite.w(desc) || pairRequest.sessionId != null) {
            composite.p(desc, 0, a1_2.a, pairRequest.sessionId);
        }
        if (composite.w(desc) || pairRequest.code != null) {
            composite.p(desc, 1, a1_2.a, pairRequest.code);
        }
        if (composite.w(desc) || pairRequest.deviceUid != null) {
            composite.p(desc, 2, a1_2.a, pairRequest.deviceUid);
        }
        if (composite.w(desc) || pairRequest.appVersion != null) {
            composite.p(desc, 3, a1_2.a, pairRequest.appVersion);
        }
        if (composite.w(desc) || pairRequest.platform != null) {
            composite.p(desc, 4, a1_2.a, pairRequest.platform);
        }
        if (composite.w(desc) || pairRequest.arch != null) {
            composite.p(desc, 5, a1_2.a, pairRequest.arch);
        }
        if (composite.w(desc) || pairRequest.installPath != null) {
            composite.p(desc, 6, a1_2.a, pairRequest.installPath);
        }
        if (composite.w(desc) || pairRequest.deviceInfo != null) {
            composite.p(desc, 7, (d5.a_2) lazySerializers[7].getValue(), pairRequest.deviceInfo);
        }
        composite.v(desc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 desc = descriptor;
        g5.a_2 composite = decoder.k(desc);
        Lazy[] lazySerializers = PairRequest.childSerializers;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        Map map = null;
        // z stays true until the index source returns -1, and i collects one bit per index seen;
        // reading indices 0 and 7 leaves i = 1 | 128 = 129.
        boolean z = true;
        int i = 0;
        while (z) {
            int r = composite.r(desc);
            switch (r) {
                case -1:
                    z = false;
                    break;
                case 0:
                    // Index 0 lands in str8, which becomes sessionId; the local names run in
                    // reverse of the field order, ending with str2 for installPath.
                    str8 = (String) composite.c(desc, 0, a1_2.a, str8);
                    i |= 1;
                    break;
                case 1:
                    str7 = (String) composite.c(desc, 1, a1_2.a, str7);
                    i |= 2;
                    break;
                case 2:
                    str6 = (String) composite.c(desc, 2, a1_2.a, str6);
                    i |= 4;
                    break;
                case 3:
                    str5 = (String) composite.c(desc, 3, a1_2.a, str5);
                    i |= 8;
                    break;
                case 4:
                    str4 = (String) composite.c(desc, 4, a1_2.a, str4);
                    i |= 16;
                    break;
                case 5:
                    str3 = (String) composite.c(desc, 5, a1_2.a, str3);
                    i |= 32;
                    break;
                case 6:
                    str2 = (String) composite.c(desc, 6, a1_2.a, str2);
                    i |= 64;
                    break;
                case 7:
                    map = (Map) composite.c(desc, 7, (d5.a_2) lazySerializers[7].getValue(), map);
                    i |= 128;
                    break;
                default:
                    // Any index outside -1 to 7 throws d5.d_2 with that index, so no request is
                    // built.
                    throw new d5.d_2(r);
            }
        }
        // composite.a(desc) runs after the loop and before the request is built; fields whose bits
        // were never set end up null through the bit-mask constructor.
        composite.a(desc);
        return new PairRequest(i, str8, str7, str6, str5, str4, str3, str2, map);
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
