/*
 * Writes and reads PlayerRenderedAsset through a six-element descriptor whose names follow the
 * field order, with kind, dataHash and url marked false and the other three true. Encoding always
 * writes the three strings through u, and writes the optional numbers only when they are set or
 * composite.w(desc) is true. Decoding loops over indices until -1, collecting the values and one
 * bit per index, then passes them to PlayerRenderedAsset's constructor, which rejects a mask
 * lacking the bits of the three strings.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerRenderedAssetSerializer implements h5.x_2 {

    public static final PlayerRenderedAssetSerializer INSTANCE;

    private static final f5.e_2 descriptor;

    static {
        PlayerRenderedAssetSerializer playerRenderedAssetSerializer = new PlayerRenderedAssetSerializer();
        INSTANCE = playerRenderedAssetSerializer;
        h5.q0_2 c = new h5.q0_2("cloud.alnorel.player.api.model.PlayerRenderedAsset", playerRenderedAssetSerializer, 6);
        // The false flags sit on the same three fields as the required mask 35 in
        // PlayerRenderedAsset's constructor.
        c.l("kind", false);
        c.l("dataHash", false);
        c.l("durationSeconds", true);
        c.l("width", true);
        c.l("height", true);
        c.l("url", false);
        descriptor = c;
    }

    @Override
    public final d5.a_2[] c() {
        // Width and height share h5.d0_2.a and duration uses h5.r_2.a, matching the Integer and
        // Double casts in b; only these three pass through a.a_2.Z.
        d5.a_2 durationSerializer = a.a_2.Z(h5.r_2.a);
        d5.a_2 widthSerializer = a.a_2.Z(h5.d0_2.a);
        d5.a_2 heightSerializer = a.a_2.Z(h5.d0_2.a);
        return new d5.a_2[]{a1_2.a, a1_2.a, durationSerializer, widthSerializer, heightSerializer, a1_2.a};
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        PlayerRenderedAsset playerRenderedAsset = (PlayerRenderedAsset) obj;
        Intrinsics.checkNotNullParameter(playerRenderedAsset, "value");
        f5.e_2 desc = descriptor;
        j5.q_2 composite = encoder.a(desc);
        // Indices 0, 1 and 5 go through u with no null check and no w check.
        composite.u(desc, 0, playerRenderedAsset.kind);
        composite.u(desc, 1, playerRenderedAsset.dataHash);
        // Optional fields are written only when set, unless the format asks for defaults
        if (composite.w(desc) || playerRenderedAsset.durationSeconds != null) {
            composite.p(desc, 2, h5.r_2.a, playerRenderedAsset.durationSeconds);
        }
        if (composite.w(desc) || playerRenderedAsset.width != null) {
            composite.p(desc, 3, h5.d0_2.a, playerRenderedAsset.width);
        }
        if (composite.w(desc) || playerRenderedAsset.height != null) {
            composite.p(desc, 4, h5.d0_2.a, playerRenderedAsset.height);
        }
        // url is written last, after the optional fields, keeping index order 0 to 5.
        composite.u(desc, 5, playerRenderedAsset.url);
        composite.v(desc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 desc = descriptor;
        g5.a_2 composite = decoder.k(desc);
        String str = null;
        boolean z = true;
        // Input carrying only indices 0, 1 and 5 leaves i = 35, the smallest mask the constructor
        // accepts.
        int i = 0;
        Double d = null;
        Integer num = null;
        Integer num2 = null;
        String str2 = null;
        String str3 = null;
        while (z) {
            int r = composite.r(desc);
            switch (r) {
                case -1:
                    z = false;
                    break;
                case 0:
                    // Required strings are read through s, while the optional numbers go through c
                    // with their earlier values passed back.
                    str = composite.s(desc, 0);
                    i |= 1;
                    break;
                case 1:
                    str2 = composite.s(desc, 1);
                    i |= 2;
                    break;
                case 2:
                    d = (Double) composite.c(desc, 2, h5.r_2.a, d);
                    i |= 4;
                    break;
                case 3:
                    num = (Integer) composite.c(desc, 3, h5.d0_2.a, num);
                    i |= 8;
                    break;
                case 4:
                    num2 = (Integer) composite.c(desc, 4, h5.d0_2.a, num2);
                    i |= 16;
                    break;
                case 5:
                    str3 = composite.s(desc, 5);
                    i |= 32;
                    break;
                default:
                    // Any index outside -1 to 5 throws d5.d_2 with that index.
                    throw new d5.d_2(r);
            }
        }
        composite.a(desc);
        // A missing required field surfaces here, after composite.a(desc), when the constructor
        // checks the mask.
        return new PlayerRenderedAsset(i, str, str2, d, num, num2, str3);
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
