/*
 * Converts PlayerPlaylistItem to and from a six-field indexed form, using the same scheme as
 * PlayerMediaSerializer. Index i maps to bit 1 << i, and a writes every field except id only when
 * it differs from the constructor default or output.w is true. b collects values and bits for the
 * bitmask constructor. media is nested through PlayerMediaSerializer, so one encoded item carries
 * a whole PlayerMedia record.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerPlaylistItemSerializer implements h5.x_2 {
    public static final PlayerPlaylistItemSerializer INSTANCE = new PlayerPlaylistItemSerializer();
    private static final f5.e_2 descriptor;

    static {
        // The size 6 matches the six builder.l calls below and the six entries c returns. Only id
        // is registered with false, which matches the constructor's required mask 1.
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.PlayerPlaylistItem", INSTANCE, 6);
        builder.l("id", false);
        builder.l("type", true);
        builder.l("source", true);
        builder.l("position", true);
        builder.l("duration", true);
        builder.l("media", true);
        descriptor = builder;
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        PlayerPlaylistItem self = (PlayerPlaylistItem)obj;
        Intrinsics.checkNotNullParameter(self, "value");
        f5.e_2 serialDesc = descriptor;
        j5.q_2 output = encoder.a(serialDesc);

        output.u(serialDesc, 0, self.id);
        if (output.w(serialDesc) || !Intrinsics.areEqual(self.type, "")) {
            output.u(serialDesc, 1, self.type);
        }
        if (output.w(serialDesc) || !Intrinsics.areEqual(self.source, "manual")) {
            output.u(serialDesc, 2, self.source);
        }
        // position is written with output.l, whose arguments take the index first and the
        // descriptor last, unlike the other writes here.
        if (output.w(serialDesc) || self.position != 0) {
            output.l(3, self.position, serialDesc);
        }
        // Double.compare keeps the skip rule exact: 0.0 is left out, but -0.0 (compare gives -1)
        // and NaN are still written, so they survive a round trip instead of becoming the 0.0
        // default.
        if (output.w(serialDesc) || Double.compare(self.duration, 0.0) != 0) {
            // duration takes two calls, output.g with the index and then output.f with the value,
            // unlike the single-call writes around it.
            output.g(serialDesc, 4);
            output.f(self.duration);
        }
        if (output.w(serialDesc) || self.media != null) {
            output.p(serialDesc, 5, PlayerMediaSerializer.INSTANCE, self.media);
        }
        output.v(serialDesc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 serialDesc = descriptor;
        g5.a_2 input = decoder.k(serialDesc);

        int flag = 1;
        int bits = 0;
        String id = null;
        String type = null;
        String source = null;
        // position and duration start at the constructor's own defaults, but their values only
        // count when bits 8 or 16 are set.
        int position = 0;
        double duration = 0.0;
        PlayerMedia media = null;

        while (flag != 0) {
            int index = input.r(serialDesc);
            switch (index) {
                case -1:
                    flag = 0; break;
                case 0: {
                    id = input.s(serialDesc, 0);
                    bits |= 1; break;
                }
                case 1: {
                    type = input.s(serialDesc, 1);
                    bits |= 2; break;
                }
                case 2: {
                    source = input.s(serialDesc, 2);
                    bits |= 4; break;
                }
                case 3: {
                    position = input.g(serialDesc, 3);
                    bits |= 8; break;
                }
                case 4: {
                    duration = input.d(serialDesc, 4);
                    bits |= 16; break;
                }
                case 5: {
                    media = (PlayerMedia)input.c(serialDesc, 5, PlayerMediaSerializer.INSTANCE, media);
                    bits |= 32; break;
                }
                default:
                    // Any index other than -1 and 0–5 throws d5.d_2 with that index.
                    throw new d5.d_2(index);
            }
        }
        input.a(serialDesc);

        // For clear bits the bitmask constructor supplies type "", source "manual", position 0,
        // duration 0.0 and media null; input without id is rejected there.
        return new PlayerPlaylistItem(bits, id, type, source, position, duration, media);
    }

    @Override
    public final d5.a_2[] c() {
        d5.a_2[] serializers = {
                h5.a1_2.a,
                h5.a1_2.a,
                h5.a1_2.a,
                h5.d0_2.a,
                h5.r_2.a,
                a.a_2.Z(PlayerMediaSerializer.INSTANCE)
        };
        return serializers;
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
