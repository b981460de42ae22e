/*
 * Reads and writes PlayerStatusResponse through a five-field descriptor built once in the static
 * block. On write, each field is compared with the constructor's default (false, null, empty list,
 * 300, null) and omitted when they match and w returns false, so a fully defaulted response may
 * write no fields at all. Reading loops until r returns -1, reading each field with a
 * type-specific call (o for the boolean, g for the int, c or l for objects). It sets one bit per
 * index and then passes everything to the mask constructor.
 */
package player.api.model;

import h5.a1_2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;

public final class PlayerStatusResponseSerializer implements h5.x_2 {

    public static final PlayerStatusResponseSerializer INSTANCE;
    private static final f5.e_2 descriptor;

    static {
        PlayerStatusResponseSerializer playerStatusResponseSerializer = new PlayerStatusResponseSerializer();
        INSTANCE = playerStatusResponseSerializer;
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.PlayerStatusResponse", playerStatusResponseSerializer, 5);
        // Every field is passed true here and the constructor requires none. An empty object
        // therefore decodes to unpaired, no screen, CollectionsKt.emptyList() commands, 300 seconds and no token.
        builder.l("paired", true);
        builder.l("screen", true);
        builder.l("commands", true);
        builder.l("nextHeartbeatSeconds", true);
        builder.l("deviceToken", true);
        descriptor = builder;
    }

    // Serializes; fields holding their default values are written only when the format asks for defaults.
    @Override
    public final void a(j5.q_2 encoder, Object value) {
        PlayerStatusResponse response = (PlayerStatusResponse) value;
        Intrinsics.checkNotNullParameter(response, "value");
        f5.e_2 descriptor2 = d();
        j5.q_2 output = encoder.a(descriptor2);
        Lazy[] serializers = PlayerStatusResponse.$childSerializers;
        // paired is written only when it is true or w returns true, since false is its default.
        if (output.w(descriptor2) || response.paired) {
            output.c(descriptor2, 0, response.paired);
        }
        if (output.w(descriptor2) || response.screen != null) {
            output.p(descriptor2, 1, PlayerScreenConfigSerializer.INSTANCE, response.screen);
        }
        // Intrinsics.areEqual uses List equality, so any empty commands list is omitted, not only
        // the CollectionsKt.emptyList() instance.
        if (output.w(descriptor2) || !Intrinsics.areEqual(response.commands, CollectionsKt.emptyList())) {
            output.q(descriptor2, 2, (d5.a_2) serializers[2].getValue(), response.commands);
        }
        if (output.w(descriptor2) || response.nextHeartbeatSeconds != 300) {
            // l takes the index first and the descriptor last, which is the reverse of the other
            // write calls in this method.
            output.l(3, response.nextHeartbeatSeconds, descriptor2);
        }
        if (output.w(descriptor2) || response.deviceToken != null) {
            output.p(descriptor2, 4, a1_2.a, response.deviceToken);
        }
        output.v(descriptor2);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 descriptor2 = d();
        g5.a_2 composite = decoder.k(descriptor2);
        Lazy[] serializers = PlayerStatusResponse.$childSerializers;
        String deviceToken = null;
        PlayerScreenConfig screen = null;
        List commands = null;
        boolean paired = false;
        boolean reading = true;
        int mask = 0;
        // Starts at 0, but when bit 8 stays clear the constructor replaces it with 300, so 0
        // survives only if the input contained 0.
        int nextHeartbeatSeconds = 0;
        while (reading) {
            int index = composite.r(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    paired = composite.o(descriptor2, 0);
                    mask |= 1;
                    break;
                case 1:
                    // screen is decoded through PlayerScreenConfigSerializer.INSTANCE, so
                    // PlayerScreenConfig's own required-id check and defaults apply inside this
                    // field.
                    screen = (PlayerScreenConfig) composite.c(descriptor2, 1, PlayerScreenConfigSerializer.INSTANCE, screen);
                    mask |= 2;
                    break;
                case 2:
                    commands = (List) composite.l(descriptor2, 2, (d5.a_2) serializers[2].getValue(), commands);
                    mask |= 4;
                    break;
                case 3:
                    nextHeartbeatSeconds = composite.g(descriptor2, 3);
                    mask |= 8;
                    break;
                case 4:
                    deviceToken = (String) composite.c(descriptor2, 4, a1_2.a, deviceToken);
                    mask |= 16;
                    break;
                default:
                    throw new d5.d_2(index);
            }
        }
        composite.a(descriptor2);
        // For example, input holding only paired and deviceToken gives mask 1|16 = 17, which
        // yields a null screen, an empty commands list and a 300-second heartbeat.
        return new PlayerStatusResponse(mask, paired, screen, commands, nextHeartbeatSeconds, deviceToken);
    }

    @Override
    public final d5.a_2[] c() {
        Lazy[] serializers = PlayerStatusResponse.$childSerializers;
        // The order matches indices 0 to 4: h5.g_2.a for paired, a.a_2.Z results for the nullable
        // screen and deviceToken, slot 2 for commands, and h5.d0_2.a for nextHeartbeatSeconds.
        return new d5.a_2[]{h5.g_2.a, a.a_2.Z(PlayerScreenConfigSerializer.INSTANCE), (d5.a_2) serializers[2].getValue(), h5.d0_2.a, a.a_2.Z(a1_2.a)};
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
