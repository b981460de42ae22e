/*
 * Holds one playlist entry: id, type and source strings, an int position, a double duration and an
 * optional PlayerMedia. Callers can build it directly with the null-checked constructor.
 * PlayerPlaylistItemSerializer uses the bitmask constructor instead, which requires only id and
 * otherwise fills in "", "manual", 0, 0.0 and null. equals and hashCode cover all six fields, so
 * the nested media takes part in both.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerPlaylistItem {
    public static final PlayerPlaylistItemCompanion Companion = new PlayerPlaylistItemCompanion();

    public final String id;
    public final String type;
    public final String source;
    public final int position;
    public final double duration;
    public final PlayerMedia media;

    /**
     * Direct constructor that involves no bits and applies no defaults. id, type and source are
     * passed to Intrinsics.checkNotNullParameter with their names, and media may be null.
     */
    public PlayerPlaylistItem(String id, String type, String source, int position, double duration, PlayerMedia media) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(source, "source");
        this.id = id;
        this.type = type;
        this.source = source;
        this.position = position;
        this.duration = duration;
        this.media = media;
    }

    /**
     * Used by the serializer; each bit in seen1 marks a field that was present in the input.
     */
    public PlayerPlaylistItem(int seen1, String id, String type, String source, int position, double duration, PlayerMedia media) {
        // Only bit 1 (id, index 0) is required here, whereas the direct constructor also rejects a
        // null type or source. Example: seen1 = 9 (1 + 8) keeps id and position and sets type "",
        // source "manual", duration 0.0 and media null.
        if ((seen1 & 1) != 1) {
            h5.o0_2.e(seen1, 1, PlayerPlaylistItemSerializer.INSTANCE.d());
            // If the call above returns, throw null raises a NullPointerException.
            throw null;
        }
        this.id = id;
        if ((seen1 & 2) == 0) {
            this.type = "";
        } else {
            this.type = type;
        }
        if ((seen1 & 4) == 0) {
            this.source = "manual";
        } else {
            this.source = source;
        }
        if ((seen1 & 8) == 0) {
            this.position = 0;
        } else {
            this.position = position;
        }
        if ((seen1 & 16) == 0) {
            this.duration = 0.0;
        } else {
            this.duration = duration;
        }
        if ((seen1 & 32) == 0) {
            this.media = null;
        } else {
            this.media = media;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayerPlaylistItem)) return false;
        PlayerPlaylistItem that = (PlayerPlaylistItem)other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.type, that.type)) return false;
        if (!Intrinsics.areEqual(this.source, that.source)) return false;
        if (this.position != that.position) return false;
        // Double.compare is used rather than ==, so two NaN durations count as equal while 0.0 and
        // -0.0 do not. Double.hashCode below follows the same rule, so equal items keep equal
        // hashes.
        if (Double.compare(this.duration, that.duration) != 0) return false;
        if (!Intrinsics.areEqual(this.media, that.media)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // a0.f_2.f(h, 31, s) yields (h + s.hashCode()) * 31
        int hash = this.id.hashCode();
        hash = a0.f_2.f(hash * 31, 31, this.type);
        hash = a0.f_2.f(hash, 31, this.source);
        // position adds in directly as an int. media comes last, adds 0 when null and is not
        // multiplied by 31 afterwards.
        hash = (hash + this.position) * 31;
        hash = (hash + Double.hashCode(this.duration)) * 31;
        hash = hash + (this.media == null ? 0 : this.media.hashCode());
        return hash;
    }

    @Override
    public final String toString() {
        String str = "PlayerPlaylistItem(id=" + this.id + ", type=" + this.type + ", source=" + this.source + ", position=" + this.position + ", duration=" + this.duration + ", media=" + this.media + ")";
        return str;
    }
}
