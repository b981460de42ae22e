/*
 * Converts PlayerMedia to and from an index-based form through a fixed descriptor listing its 22
 * fields in order, so serial index i is both the switch case in b and the bit 1 << i handed to the
 * PlayerMedia constructor. a always writes id and type, and writes each other field only when it
 * differs from the constructor's default or output.w reports true. b reads indices until -1,
 * records which ones arrived in a bitmask and leaves the defaulting to the constructor. c returns
 * one serializer per index in the same order, and d exposes the descriptor built in the static
 * block. Adding or moving a field means updating the builder calls, a, b, c and the PlayerMedia
 * constructor together.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMediaSerializer implements h5.x_2 {
    /**
     * The static block passes this instance to the descriptor builder, so it has to be declared
     * above that block to be initialised first.
     */
    public static final PlayerMediaSerializer INSTANCE = new PlayerMediaSerializer();
    private static final f5.e_2 descriptor;

    static {
        // The 22 matches the number of builder.l calls below and the length of the array c
        // returns.
        h5.q0_2 builder = new h5.q0_2("cloud.alnorel.player.api.model.PlayerMedia", INSTANCE, 22);
        // The order of these calls matches the indices a and b use: id is 0, name 1, type 2 and so
        // on up to renderedAsset at 21. The two entries given false, id and type, are the ones
        // whose bits form the constructor's required mask 5.
        builder.l("id", false);
        builder.l("name", true);
        builder.l("type", false);
        builder.l("source", true);
        builder.l("url", true);
        builder.l("s3Url", true);
        builder.l("streamUrl", true);
        builder.l("muxPlaybackId", true);
        builder.l("assetId", true);
        builder.l("assetVersion", true);
        builder.l("downloadUrl", true);
        builder.l("downloadUrlExpiresAt", true);
        builder.l("sha256", true);
        builder.l("sizeBytes", true);
        builder.l("thumbnailUrl", true);
        builder.l("duration", true);
        builder.l("mimeType", true);
        builder.l("playbackMode", true);
        builder.l("touchmenuScreenNumber", true);
        builder.l("templateData", true);
        builder.l("latestTillData", true);
        builder.l("renderedAsset", true);
        // The builder object itself is kept as the descriptor that a, b, d and the PlayerMedia
        // constructor all use.
        descriptor = builder;
    }

    /**
     * Writes one PlayerMedia through the output returned by encoder.a, visiting indices 0 to 21 in
     * descriptor order and closing with output.v on the same descriptor.
     */
    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        PlayerMedia self = (PlayerMedia)obj;
        // Throws if obj is null; a non-null obj that is not a PlayerMedia has already failed at
        // the cast above with a ClassCastException.
        Intrinsics.checkNotNullParameter(self, "value");
        f5.e_2 serialDesc = descriptor;
        j5.q_2 output = encoder.a(serialDesc);

        // id, and type at index 2, are written unconditionally because decoding requires both.
        output.u(serialDesc, 0, self.id);
        // Defaulted fields are written only when output.w(serialDesc) is true or the value differs
        // from the constructor default, here "". Example: a name of "" is left out, and b restores
        // "" because bit 2 is clear; a name of "Lobby" is written.
        if (output.w(serialDesc) || !Intrinsics.areEqual(self.name, "")) {
            output.u(serialDesc, 1, self.name);
        }
        output.u(serialDesc, 2, self.type);
        if (output.w(serialDesc) || !Intrinsics.areEqual(self.source, "upload")) {
            output.u(serialDesc, 3, self.source);
        }
        // Nullable fields follow the same rule with null as the default. They go through output.p
        // with the inner serializer that c wraps for that index, and a skipped field decodes back
        // to null.
        if (output.w(serialDesc) || self.url != null) {
            output.p(serialDesc, 4, h5.a1_2.a, self.url);
        }
        if (output.w(serialDesc) || self.s3Url != null) {
            output.p(serialDesc, 5, h5.a1_2.a, self.s3Url);
        }
        if (output.w(serialDesc) || self.streamUrl != null) {
            output.p(serialDesc, 6, h5.a1_2.a, self.streamUrl);
        }
        if (output.w(serialDesc) || self.muxPlaybackId != null) {
            output.p(serialDesc, 7, h5.a1_2.a, self.muxPlaybackId);
        }
        if (output.w(serialDesc) || self.assetId != null) {
            output.p(serialDesc, 8, h5.a1_2.a, self.assetId);
        }
        if (output.w(serialDesc) || self.assetVersion != null) {
            output.p(serialDesc, 9, h5.a1_2.a, self.assetVersion);
        }
        if (output.w(serialDesc) || self.downloadUrl != null) {
            output.p(serialDesc, 10, h5.a1_2.a, self.downloadUrl);
        }
        if (output.w(serialDesc) || self.downloadUrlExpiresAt != null) {
            output.p(serialDesc, 11, h5.a1_2.a, self.downloadUrlExpiresAt);
        }
        if (output.w(serialDesc) || self.sha256 != null) {
            output.p(serialDesc, 12, h5.a1_2.a, self.sha256);
        }
        if (output.w(serialDesc) || self.sizeBytes != null) {
            output.p(serialDesc, 13, h5.j0_2.a, self.sizeBytes);
        }
        if (output.w(serialDesc) || self.thumbnailUrl != null) {
            output.p(serialDesc, 14, h5.a1_2.a, self.thumbnailUrl);
        }
        if (output.w(serialDesc) || self.duration != null) {
            output.p(serialDesc, 15, h5.r_2.a, self.duration);
        }
        if (output.w(serialDesc) || self.mimeType != null) {
            output.p(serialDesc, 16, h5.a1_2.a, self.mimeType);
        }
        // playbackMode is not nullable, so like id it uses output.u, and it is skipped only when
        // it equals "cached_file".
        if (output.w(serialDesc) || !Intrinsics.areEqual(self.playbackMode, "cached_file")) {
            output.u(serialDesc, 17, self.playbackMode);
        }
        if (output.w(serialDesc) || self.touchmenuScreenNumber != null) {
            output.p(serialDesc, 18, h5.d0_2.a, self.touchmenuScreenNumber);
        }
        if (output.w(serialDesc) || self.templateData != null) {
            output.p(serialDesc, 19, i5.o_2.a, self.templateData);
        }
        if (output.w(serialDesc) || self.latestTillData != null) {
            output.p(serialDesc, 20, i5.o_2.a, self.latestTillData);
        }
        if (output.w(serialDesc) || self.renderedAsset != null) {
            // renderedAsset is written through PlayerRenderedAssetSerializer, the same instance b
            // reads it with.
            output.p(serialDesc, 21, PlayerRenderedAssetSerializer.INSTANCE, self.renderedAsset);
        }
        // Runs once after every field, written or skipped, on the descriptor passed to encoder.a.
        output.v(serialDesc);
    }

    /**
     * Reads fields in whatever order input.r returns their indices until it returns -1. It then
     * hands the values and the presence bitmask to the PlayerMedia constructor, which fills in
     * defaults and rejects input lacking id or type.
     */
    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 serialDesc = descriptor;
        g5.a_2 input = decoder.k(serialDesc);

        // flag keeps the loop running and drops to 0 on index -1. bits gains 1 << index for each
        // field read; for example, reading id, type and url gives 1 + 4 + 16 = 21.
        int flag = 1;
        int bits = 0;
        // Every local starts as null. For an absent field the constructor uses its default and
        // ignores the value passed here.
        String id = null;
        String name = null;
        String type = null;
        String source = null;
        String url = null;
        String s3Url = null;
        String streamUrl = null;
        String muxPlaybackId = null;
        String assetId = null;
        String assetVersion = null;
        String downloadUrl = null;
        String downloadUrlExpiresAt = null;
        String sha256 = null;
        Long sizeBytes = null;
        String thumbnailUrl = null;
        Double duration = null;
        String mimeType = null;
        String playbackMode = null;
        Integer touchmenuScreenNumber = null;
        i5.l_2 templateData = null;
        i5.l_2 latestTillData = null;
        PlayerRenderedAsset renderedAsset = null;

        // A repeated index reassigns its local and sets the same bit again, so for fields read
        // with input.s the last occurrence wins.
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
                    name = input.s(serialDesc, 1);
                    bits |= 2; break;
                }
                case 2: {
                    type = input.s(serialDesc, 2);
                    bits |= 4; break;
                }
                case 3: {
                    source = input.s(serialDesc, 3);
                    bits |= 8; break;
                }
                case 4: {
                    // Nullable fields go through input.c with the same inner serializer a writes
                    // them with, passing the local's current value as the last argument.
                    url = (String)input.c(serialDesc, 4, h5.a1_2.a, url);
                    bits |= 16; break;
                }
                case 5: {
                    s3Url = (String)input.c(serialDesc, 5, h5.a1_2.a, s3Url);
                    bits |= 32; break;
                }
                case 6: {
                    streamUrl = (String)input.c(serialDesc, 6, h5.a1_2.a, streamUrl);
                    bits |= 64; break;
                }
                case 7: {
                    muxPlaybackId = (String)input.c(serialDesc, 7, h5.a1_2.a, muxPlaybackId);
                    bits |= 128; break;
                }
                case 8: {
                    assetId = (String)input.c(serialDesc, 8, h5.a1_2.a, assetId);
                    bits |= 256; break;
                }
                case 9: {
                    assetVersion = (String)input.c(serialDesc, 9, h5.a1_2.a, assetVersion);
                    bits |= 512; break;
                }
                case 10: {
                    downloadUrl = (String)input.c(serialDesc, 10, h5.a1_2.a, downloadUrl);
                    bits |= 1024; break;
                }
                case 11: {
                    downloadUrlExpiresAt = (String)input.c(serialDesc, 11, h5.a1_2.a, downloadUrlExpiresAt);
                    bits |= 2048; break;
                }
                case 12: {
                    sha256 = (String)input.c(serialDesc, 12, h5.a1_2.a, sha256);
                    bits |= 4096; break;
                }
                case 13: {
                    sizeBytes = (Long)input.c(serialDesc, 13, h5.j0_2.a, sizeBytes);
                    bits |= 8192; break;
                }
                case 14: {
                    thumbnailUrl = (String)input.c(serialDesc, 14, h5.a1_2.a, thumbnailUrl);
                    bits |= 16384; break;
                }
                case 15: {
                    duration = (Double)input.c(serialDesc, 15, h5.r_2.a, duration);
                    bits |= 32768; break;
                }
                case 16: {
                    mimeType = (String)input.c(serialDesc, 16, h5.a1_2.a, mimeType);
                    bits |= 65536; break;
                }
                case 17: {
                    playbackMode = input.s(serialDesc, 17);
                    bits |= 131072; break;
                }
                case 18: {
                    touchmenuScreenNumber = (Integer)input.c(serialDesc, 18, h5.d0_2.a, touchmenuScreenNumber);
                    bits |= 262144; break;
                }
                case 19: {
                    templateData = (i5.l_2)input.c(serialDesc, 19, i5.o_2.a, templateData);
                    bits |= 524288; break;
                }
                case 20: {
                    latestTillData = (i5.l_2)input.c(serialDesc, 20, i5.o_2.a, latestTillData);
                    bits |= 1048576; break;
                }
                case 21: {
                    renderedAsset = (PlayerRenderedAsset)input.c(serialDesc, 21, PlayerRenderedAssetSerializer.INSTANCE, renderedAsset);
                    bits |= 2097152; break;
                }
                // Any index other than -1 and 0–21 aborts decoding by throwing d5.d_2 with that
                // index.
                default:
                    throw new d5.d_2(index);
            }
        }
        // Called once after the loop, on the same descriptor passed to decoder.k.
        input.a(serialDesc);

        // Arguments must follow the constructor's parameter order exactly. Many neighbours are
        // Strings, so a swap would still compile and would mix fields up without any error.
        return new PlayerMedia(bits, id, name, type, source, url, s3Url, streamUrl, muxPlaybackId, assetId, assetVersion, downloadUrl, downloadUrlExpiresAt, sha256, sizeBytes, thumbnailUrl, duration, mimeType, playbackMode, touchmenuScreenNumber, templateData, latestTillData, renderedAsset);
    }

    /**
     * Returns one entry per serial index in descriptor order. Plain entries sit at 0–3 and 17, the
     * non-nullable strings read with input.s; every other entry wraps the serializer used at that
     * index in a.a_2.Z.
     */
    @Override
    public final d5.a_2[] c() {
        d5.a_2[] serializers = {
                h5.a1_2.a,
                h5.a1_2.a,
                h5.a1_2.a,
                h5.a1_2.a,
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.j0_2.a),
                a.a_2.Z(h5.a1_2.a),
                a.a_2.Z(h5.r_2.a),
                a.a_2.Z(h5.a1_2.a),
                h5.a1_2.a,
                a.a_2.Z(h5.d0_2.a),
                a.a_2.Z(i5.o_2.a),
                a.a_2.Z(i5.o_2.a),
                a.a_2.Z(PlayerRenderedAssetSerializer.INSTANCE)
        };
        return serializers;
    }

    /**
     * Returns the descriptor built once in the static block; the PlayerMedia constructor also
     * passes it to h5.o0_2.e when a required bit is missing.
     */
    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
