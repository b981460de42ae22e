/*
 * Reads and writes PlayerCommand, whose descriptor has nine fields: id and type, marked false,
 * then payload and six nullable fields for a version, URLs, SHA-256 strings and a size in bytes.
 * Writing always emits id and type. Every other field is emitted only when w returns true or its
 * value differs from the skip value, which is an i5.y_2 over an empty map for payload and null for
 * the rest. Reading stores each field by index in a local and sets bit 1 << index in a mask, then
 * passes the mask and all values to PlayerCommand's mask constructor.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class PlayerCommandSerializer implements h5.x_2 {

    public static final PlayerCommandSerializer INSTANCE;
    private static final f5.e_2 descriptor;

    static {
        PlayerCommandSerializer playerCommandSerializer = new PlayerCommandSerializer();
        INSTANCE = playerCommandSerializer;
        // 9 must equal the number of l calls below. The descriptor names are these strings, so
        // update_url, manifest_sha256, apk_url, apk_sha256 and apk_size_bytes are snake_case even
        // though the Java fields are camelCase.
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.PlayerCommand", playerCommandSerializer, 9);
        builder.l("id", false);
        builder.l("type", false);
        builder.l("payload", true);
        builder.l("version", true);
        builder.l("update_url", true);
        builder.l("manifest_sha256", true);
        builder.l("apk_url", true);
        builder.l("apk_sha256", true);
        builder.l("apk_size_bytes", true);
        descriptor = builder;
    }

    // Serializes; optional fields are written only when set or when the format asks for defaults.
    @Override
    public final void a(j5.q_2 encoder, Object value) {
        PlayerCommand command = (PlayerCommand) value;
        Intrinsics.checkNotNullParameter(command, "value");
        f5.e_2 descriptor2 = d();
        j5.q_2 output = encoder.a(descriptor2);
        // id and type are written unconditionally through u, with no default check.
        output.u(descriptor2, 0, command.id);
        output.u(descriptor2, 1, command.type);
        // A new i5.y_2 over MapsKt.emptyMap() is built on every call just for this comparison; payload is
        // written only when it differs from that value.
        if (output.w(descriptor2) || !Intrinsics.areEqual(command.payload, new i5.y_2(MapsKt.emptyMap()))) {
            output.q(descriptor2, 2, i5.a0_2.a, command.payload);
        }
        // The six nullable fields below share one rule: when w returns false, a null value is
        // omitted entirely, so a command carrying only id and type writes just those two fields,
        // plus payload if it is not the empty value.
        if (output.w(descriptor2) || command.version != null) {
            output.p(descriptor2, 3, a1_2.a, command.version);
        }
        if (output.w(descriptor2) || command.updateUrl != null) {
            output.p(descriptor2, 4, a1_2.a, command.updateUrl);
        }
        if (output.w(descriptor2) || command.manifestSha256 != null) {
            output.p(descriptor2, 5, a1_2.a, command.manifestSha256);
        }
        if (output.w(descriptor2) || command.apkUrl != null) {
            output.p(descriptor2, 6, a1_2.a, command.apkUrl);
        }
        if (output.w(descriptor2) || command.apkSha256 != null) {
            output.p(descriptor2, 7, a1_2.a, command.apkSha256);
        }
        if (output.w(descriptor2) || command.apkSizeBytes != null) {
            // apk_size_bytes is a Long written through h5.j0_2.a, unlike the five String fields
            // before it, which use a1_2.a.
            output.p(descriptor2, 8, h5.j0_2.a, command.apkSizeBytes);
        }
        output.v(descriptor2);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 descriptor2 = d();
        g5.a_2 composite = decoder.k(descriptor2);
        String id = null;
        // Every local starts as null, so a field absent from the input reaches the constructor as
        // null with its mask bit clear.
        i5.y_2 payload = null;
        String version = null;
        String updateUrl = null;
        String manifestSha256 = null;
        String apkUrl = null;
        String apkSha256 = null;
        Long apkSizeBytes = null;
        String type = null;
        boolean reading = true;
        // The bit for field n is 1 << n: id 1, type 2, payload 4, and so on up to apk_size_bytes
        // 256. For example, id, type and apk_url give 1+2+64 = 67.
        int mask = 0;
        while (reading) {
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
                    // payload is read through l with i5.a0_2.a, and the result is cast to i5.y_2,
                    // the same type the writer compares against.
                    payload = (i5.y_2) composite.l(descriptor2, 2, i5.a0_2.a, payload);
                    mask |= 4;
                    break;
                case 3:
                    version = (String) composite.c(descriptor2, 3, a1_2.a, version);
                    mask |= 8;
                    break;
                case 4:
                    updateUrl = (String) composite.c(descriptor2, 4, a1_2.a, updateUrl);
                    mask |= 16;
                    break;
                case 5:
                    manifestSha256 = (String) composite.c(descriptor2, 5, a1_2.a, manifestSha256);
                    mask |= 32;
                    break;
                case 6:
                    apkUrl = (String) composite.c(descriptor2, 6, a1_2.a, apkUrl);
                    mask |= 64;
                    break;
                case 7:
                    apkSha256 = (String) composite.c(descriptor2, 7, a1_2.a, apkSha256);
                    mask |= 128;
                    break;
                case 8:
                    apkSizeBytes = (Long) composite.c(descriptor2, 8, h5.j0_2.a, apkSizeBytes);
                    mask |= 256;
                    break;
                default:
                    // Any index outside 0 to 8 throws d5.d_2 carrying that index.
                    throw new d5.d_2(index);
            }
        }
        composite.a(descriptor2);
        // The arguments follow descriptor order (id, type, payload, ...), not the order in which
        // the locals were declared, so type comes second here even though it was declared last.
        return new PlayerCommand(mask, id, type, payload, version, updateUrl, manifestSha256, apkUrl, apkSha256, apkSizeBytes);
    }

    @Override
    public final d5.a_2[] c() {
        a1_2 stringSerializer = a1_2.a;
        // Each of the six nullable fields gets its own a.a_2.Z result; the array returned below
        // must list the serializers in index order 0 to 8.
        d5.a_2 versionSerializer = a.a_2.Z(stringSerializer);
        d5.a_2 updateUrlSerializer = a.a_2.Z(stringSerializer);
        d5.a_2 manifestSha256Serializer = a.a_2.Z(stringSerializer);
        d5.a_2 apkUrlSerializer = a.a_2.Z(stringSerializer);
        d5.a_2 apkSha256Serializer = a.a_2.Z(stringSerializer);
        d5.a_2 apkSizeBytesSerializer = a.a_2.Z(h5.j0_2.a);
        return new d5.a_2[]{stringSerializer, stringSerializer, i5.a0_2.a, versionSerializer, updateUrlSerializer, manifestSha256Serializer, apkUrlSerializer, apkSha256Serializer, apkSizeBytesSerializer};
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
