/*
 * Holds one media record as 22 final fields. id and type must be present; name, source and
 * playbackMode fall back to fixed strings, and every other field falls back to null. The bitmask
 * constructor is called by PlayerMediaSerializer.b with the bits it collected while decoding, so
 * the defaults here must match the values that PlayerMediaSerializer.a leaves out when encoding.
 * equals and hashCode both cover all 22 fields, so two records with the same data compare equal
 * whether a default was written out or left implicit.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMedia {
    /**
     * Shared holder created once when the class loads; its serializer() returns
     * PlayerMediaSerializer.INSTANCE.
     */
    public static final PlayerMediaCompanion Companion = new PlayerMediaCompanion();

    public final String id;
    public final String name;
    public final String type;
    public final String source;
    public final String url;
    public final String s3Url;
    public final String streamUrl;
    public final String muxPlaybackId;
    public final String assetId;
    public final String assetVersion;
    public final String downloadUrl;
    public final String downloadUrlExpiresAt;
    public final String sha256;
    public final Long sizeBytes;
    public final String thumbnailUrl;
    public final Double duration;
    public final String mimeType;
    public final String playbackMode;
    public final Integer touchmenuScreenNumber;
    public final i5.l_2 templateData;
    public final i5.l_2 latestTillData;
    public final PlayerRenderedAsset renderedAsset;

    /**
     * Used by the serializer; each bit in seen1 marks a field that was present in the input.
     */
    public PlayerMedia(int seen1, String id, String name, String type, String source, String url, String s3Url, String streamUrl, String muxPlaybackId, String assetId, String assetVersion, String downloadUrl, String downloadUrlExpiresAt, String sha256, Long sizeBytes, String thumbnailUrl, Double duration, String mimeType, String playbackMode, Integer touchmenuScreenNumber, i5.l_2 templateData, i5.l_2 latestTillData, PlayerRenderedAsset renderedAsset) {
        // Bit i of seen1 stands for serial index i (1 << i), so mask 5 = 1 + 4 tests id (index 0)
        // and type (index 2), the two entries the descriptor registers with false. For example,
        // seen1 = 5 passes and yields name "", source "upload", playbackMode "cached_file" and
        // null for the rest, while seen1 = 1 fails because type is missing.
        if ((seen1 & 5) != 5) {
            h5.o0_2.e(seen1, 5, PlayerMediaSerializer.INSTANCE.d());
            // If the call above returns, throw null raises a NullPointerException, so no instance
            // is built without both required bits.
            throw null;
        }
        // id and type get no default branch because the check above has already required their
        // bits.
        this.id = id;
        // An absent name becomes the empty string, not null. PlayerMediaSerializer.a skips a name
        // equal to "" unless output.w is true, so this default must stay in step with that check
        // or an empty name would decode differently after a round trip.
        if ((seen1 & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        this.type = type;
        // An absent source becomes "upload", the same value the encoder compares against before
        // skipping index 3.
        if ((seen1 & 8) == 0) {
            this.source = "upload";
        } else {
            this.source = source;
        }
        // From here on, optional fields mostly follow one pattern: a clear bit (here 16 = 1 << 4
        // for url) stores null, and a set bit stores the argument as given.
        if ((seen1 & 16) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
        if ((seen1 & 32) == 0) {
            this.s3Url = null;
        } else {
            this.s3Url = s3Url;
        }
        if ((seen1 & 64) == 0) {
            this.streamUrl = null;
        } else {
            this.streamUrl = streamUrl;
        }
        if ((seen1 & 128) == 0) {
            this.muxPlaybackId = null;
        } else {
            this.muxPlaybackId = muxPlaybackId;
        }
        if ((seen1 & 256) == 0) {
            this.assetId = null;
        } else {
            this.assetId = assetId;
        }
        if ((seen1 & 512) == 0) {
            this.assetVersion = null;
        } else {
            this.assetVersion = assetVersion;
        }
        if ((seen1 & 1024) == 0) {
            this.downloadUrl = null;
        } else {
            this.downloadUrl = downloadUrl;
        }
        if ((seen1 & 2048) == 0) {
            this.downloadUrlExpiresAt = null;
        } else {
            this.downloadUrlExpiresAt = downloadUrlExpiresAt;
        }
        if ((seen1 & 4096) == 0) {
            this.sha256 = null;
        } else {
            this.sha256 = sha256;
        }
        if ((seen1 & 8192) == 0) {
            this.sizeBytes = null;
        } else {
            this.sizeBytes = sizeBytes;
        }
        if ((seen1 & 16384) == 0) {
            this.thumbnailUrl = null;
        } else {
            this.thumbnailUrl = thumbnailUrl;
        }
        if ((seen1 & 32768) == 0) {
            this.duration = null;
        } else {
            this.duration = duration;
        }
        if ((seen1 & 65536) == 0) {
            this.mimeType = null;
        } else {
            this.mimeType = mimeType;
        }
        // playbackMode is the third field with a non-null default. A clear bit 131072 = 1 << 17
        // gives "cached_file", the value the encoder omits at index 17.
        if ((seen1 & 131072) == 0) {
            this.playbackMode = "cached_file";
        } else {
            this.playbackMode = playbackMode;
        }
        if ((seen1 & 262144) == 0) {
            this.touchmenuScreenNumber = null;
        } else {
            this.touchmenuScreenNumber = touchmenuScreenNumber;
        }
        if ((seen1 & 524288) == 0) {
            this.templateData = null;
        } else {
            this.templateData = templateData;
        }
        if ((seen1 & 1048576) == 0) {
            this.latestTillData = null;
        } else {
            this.latestTillData = latestTillData;
        }
        // renderedAsset uses the highest bit, 2097152 = 1 << 21, so a seen1 with every field
        // present is 4194303, which is 2^22 − 1.
        if ((seen1 & 2097152) == 0) {
            this.renderedAsset = null;
        } else {
            this.renderedAsset = renderedAsset;
        }
    }


    /**
     * Compares fields one by one in declaration order and stops at the first that differs;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayerMedia)) return false;
        PlayerMedia that = (PlayerMedia)other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.type, that.type)) return false;
        if (!Intrinsics.areEqual(this.source, that.source)) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (!Intrinsics.areEqual(this.s3Url, that.s3Url)) return false;
        if (!Intrinsics.areEqual(this.streamUrl, that.streamUrl)) return false;
        if (!Intrinsics.areEqual(this.muxPlaybackId, that.muxPlaybackId)) return false;
        if (!Intrinsics.areEqual(this.assetId, that.assetId)) return false;
        if (!Intrinsics.areEqual(this.assetVersion, that.assetVersion)) return false;
        if (!Intrinsics.areEqual(this.downloadUrl, that.downloadUrl)) return false;
        if (!Intrinsics.areEqual(this.downloadUrlExpiresAt, that.downloadUrlExpiresAt)) return false;
        if (!Intrinsics.areEqual(this.sha256, that.sha256)) return false;
        if (!Intrinsics.areEqual(this.sizeBytes, that.sizeBytes)) return false;
        if (!Intrinsics.areEqual(this.thumbnailUrl, that.thumbnailUrl)) return false;
        if (!Intrinsics.areEqual(this.duration, that.duration)) return false;
        if (!Intrinsics.areEqual(this.mimeType, that.mimeType)) return false;
        if (!Intrinsics.areEqual(this.playbackMode, that.playbackMode)) return false;
        if (!Intrinsics.areEqual(this.touchmenuScreenNumber, that.touchmenuScreenNumber)) return false;
        if (!Intrinsics.areEqual(this.templateData, that.templateData)) return false;
        if (!Intrinsics.areEqual(this.latestTillData, that.latestTillData)) return false;
        if (!Intrinsics.areEqual(this.renderedAsset, that.renderedAsset)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // a0.f_2.f(h, 31, s) yields (h + s.hashCode()) * 31
        int hash = this.id.hashCode();
        // The id hash is multiplied by 31 before the first a0.f_2.f call, so id is scaled like
        // every later field. id, name, type and source get no null guard, so hashCode expects them
        // to be non-null.
        hash = a0.f_2.f(hash * 31, 31, this.name);
        hash = a0.f_2.f(hash, 31, this.type);
        hash = a0.f_2.f(hash, 31, this.source);

        // Nullable fields add 0 when null, so absent optional fields still advance the hash
        // through the multiplication by 31.
        hash = (hash + (this.url == null ? 0 : this.url.hashCode())) * 31;
        hash = (hash + (this.s3Url == null ? 0 : this.s3Url.hashCode())) * 31;
        hash = (hash + (this.streamUrl == null ? 0 : this.streamUrl.hashCode())) * 31;
        hash = (hash + (this.muxPlaybackId == null ? 0 : this.muxPlaybackId.hashCode())) * 31;
        hash = (hash + (this.assetId == null ? 0 : this.assetId.hashCode())) * 31;

        hash = (hash + (this.assetVersion == null ? 0 : this.assetVersion.hashCode())) * 31;
        hash = (hash + (this.downloadUrl == null ? 0 : this.downloadUrl.hashCode())) * 31;
        hash = (hash + (this.downloadUrlExpiresAt == null ? 0 : this.downloadUrlExpiresAt.hashCode())) * 31;
        hash = (hash + (this.sha256 == null ? 0 : this.sha256.hashCode())) * 31;
        hash = (hash + (this.sizeBytes == null ? 0 : this.sizeBytes.hashCode())) * 31;

        hash = (hash + (this.thumbnailUrl == null ? 0 : this.thumbnailUrl.hashCode())) * 31;
        hash = (hash + (this.duration == null ? 0 : this.duration.hashCode())) * 31;
        hash = (hash + (this.mimeType == null ? 0 : this.mimeType.hashCode())) * 31;

        // playbackMode sits among the nullable fields but, like the first four strings, is hashed
        // without a null guard.
        hash = a0.f_2.f(hash, 31, this.playbackMode);
        hash = (hash + (this.touchmenuScreenNumber == null ? 0 : this.touchmenuScreenNumber.hashCode())) * 31;
        hash = (hash + (this.templateData == null ? 0 : this.templateData.hashCode())) * 31;
        hash = (hash + (this.latestTillData == null ? 0 : this.latestTillData.hashCode())) * 31;
        // The last field is added without a trailing multiplication by 31. Overflow along the way
        // simply wraps, as Java int arithmetic does.
        hash = hash + (this.renderedAsset == null ? 0 : this.renderedAsset.hashCode());
        return hash;
    }

    /**
     * Lists all 22 fields in declaration order as name=value pairs. Null fields print as "null"
     * through string concatenation, and nested values use their own toString.
     */
    @Override
    public final String toString() {
        String str = "PlayerMedia(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", source=" + this.source + ", url=" + this.url + ", s3Url=" + this.s3Url + ", streamUrl=" + this.streamUrl + ", muxPlaybackId=" + this.muxPlaybackId + ", assetId=" + this.assetId + ", assetVersion=" + this.assetVersion + ", downloadUrl=" + this.downloadUrl + ", downloadUrlExpiresAt=" + this.downloadUrlExpiresAt + ", sha256=" + this.sha256 + ", sizeBytes=" + this.sizeBytes + ", thumbnailUrl=" + this.thumbnailUrl + ", duration=" + this.duration + ", mimeType=" + this.mimeType + ", playbackMode=" + this.playbackMode + ", touchmenuScreenNumber=" + this.touchmenuScreenNumber + ", templateData=" + this.templateData + ", latestTillData=" + this.latestTillData + ", renderedAsset=" + this.renderedAsset + ")";

        return str;
    }
}
