/*
 * Writes and reads PlayerScreenConfig through a seven-element descriptor whose names follow index
 * order, with only id marked false. Encoding always writes id and writes the nullable screenCode
 * when it is non-null. The five remaining fields are written only when they differ from a fixed
 * comparison value or composite.w(desc) is true. Decoding loops over indices until -1, collecting
 * the values and one bit per index, then passes the mask and the values to PlayerScreenConfig's
 * constructor in field order.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerScreenConfigSerializer implements h5.x_2 {

    public static final PlayerScreenConfigSerializer INSTANCE;

    private static final f5.e_2 descriptor;

    static {
        PlayerScreenConfigSerializer playerScreenConfigSerializer = new PlayerScreenConfigSerializer();
        INSTANCE = playerScreenConfigSerializer;
        h5.q0_2 c = new h5.q0_2("cloud.alnorel.player.api.model.PlayerScreenConfig", playerScreenConfigSerializer, 7);
        c.l("id", false);
        c.l("screenCode", true);
        c.l("name", true);
        c.l("status", true);
        c.l("screenResolution", true);
        c.l("screenOrientation", true);
        c.l("icrTouch", true);
        descriptor = c;
    }

    @Override
    public final d5.a_2[] c() {
        // Only screenCode, at index 1, passes through a.a_2.Z; index 6 uses
        // PlayerIcrTouchConfigSerializer.INSTANCE directly, the same instance that a and b use.
        a1_2 stringSerializer = a1_2.a;
        return new d5.a_2[]{stringSerializer, a.a_2.Z(stringSerializer), stringSerializer, stringSerializer, stringSerializer, stringSerializer, PlayerIcrTouchConfigSerializer.INSTANCE};
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        PlayerScreenConfig playerScreenConfig = (PlayerScreenConfig) obj;
        Intrinsics.checkNotNullParameter(playerScreenConfig, "value");
        f5.e_2 desc = descriptor;
        j5.q_2 composite = encoder.a(desc);
        // id is written on every call, with no w check.
        composite.u(desc, 0, playerScreenConfig.id);
        if (composite.w(desc) || playerScreenConfig.screenCode != null) {
            composite.p(desc, 1, a1_2.a, playerScreenConfig.screenCode);
        }
        // Fields equal to their defaults are skipped, unless the format asks for defaults
        if (composite.w(desc) || !Intrinsics.areEqual(playerScreenConfig.name, "")) {
            composite.u(desc, 2, playerScreenConfig.name);
        }
        if (composite.w(desc) || !Intrinsics.areEqual(playerScreenConfig.status, "")) {
            composite.u(desc, 3, playerScreenConfig.status);
        }
        if (composite.w(desc) || !Intrinsics.areEqual(playerScreenConfig.screenResolution, "")) {
            composite.u(desc, 4, playerScreenConfig.screenResolution);
        }
        if (composite.w(desc) || !Intrinsics.areEqual(playerScreenConfig.screenOrientation, "")) {
            composite.u(desc, 5, playerScreenConfig.screenOrientation);
        }
        // A new PlayerIcrTouchConfig is built on every call for this comparison, so icrTouch is
        // skipped only when its equals reports it equal to a fresh instance.
        if (composite.w(desc) || !Intrinsics.areEqual(playerScreenConfig.icrTouch, new PlayerIcrTouchConfig())) {
            // Index 6 is written through q while index 1 uses p; b mirrors this with l for index 6
            // and c for index 1.
            composite.q(desc, 6, PlayerIcrTouchConfigSerializer.INSTANCE, playerScreenConfig.icrTouch);
        }
        composite.v(desc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 desc = descriptor;
        g5.a_2 composite = decoder.k(desc);
        // Locals are named out of field order: str6 holds id, str5 holds screenCode, and str
        // through str4 hold name, status, screenResolution and screenOrientation.
        PlayerIcrTouchConfig playerIcrTouchConfig = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        boolean z = true;
        // Input carrying only id and icrTouch leaves i = 1 | 64 = 65.
        int i = 0;
        while (z) {
            int r = composite.r(desc);
            switch (r) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str6 = composite.s(desc, 0);
                    i |= 1;
                    break;
                case 1:
                    str5 = (String) composite.c(desc, 1, a1_2.a, str5);
                    i |= 2;
                    break;
                case 2:
                    str = composite.s(desc, 2);
                    i |= 4;
                    break;
                case 3:
                    str2 = composite.s(desc, 3);
                    i |= 8;
                    break;
                case 4:
                    str3 = composite.s(desc, 4);
                    i |= 16;
                    break;
                case 5:
                    str4 = composite.s(desc, 5);
                    i |= 32;
                    break;
                case 6:
                    playerIcrTouchConfig = (PlayerIcrTouchConfig) composite.l(desc, 6, PlayerIcrTouchConfigSerializer.INSTANCE, playerIcrTouchConfig);
                    i |= 64;
                    break;
                default:
                    // Any index outside -1 to 6 throws d5.d_2 with that index.
                    throw new d5.d_2(r);
            }
        }
        composite.a(desc);
        // The mask and the seven values are forwarded after composite.a(desc), with icrTouch null
        // when index 6 never appeared.
        return new PlayerScreenConfig(i, str6, str5, str, str2, str3, str4, playerIcrTouchConfig);
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
