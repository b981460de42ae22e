/*
 * Holds one rendered asset in which kind, dataHash and url are required and durationSeconds, width
 * and height are optional. Its only constructor takes a presence bit mask, rejects input missing
 * any required field, and nulls each optional field whose bit is clear. equals, hashCode and
 * toString cover all six fields in declaration order, and the companion returns
 * PlayerRenderedAssetSerializer.INSTANCE.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerRenderedAsset {

    public static final PlayerRenderedAssetCompanion Companion = new PlayerRenderedAssetCompanion();

    public final String kind;

    public final String dataHash;

    /**
     * Null when bit 4 was clear; width uses bit 8 and height bit 16 in the same way.
     */
    public final Double durationSeconds;

    public final Integer width;

    public final Integer height;

    public final String url;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerRenderedAsset)) {
            return false;
        }
        PlayerRenderedAsset playerRenderedAsset = (PlayerRenderedAsset) obj;
        // areEqual compares the boxed Double and Integer values with equals, so two nulls match
        // and a null never matches a number.
        if (!Intrinsics.areEqual(this.kind, playerRenderedAsset.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataHash, playerRenderedAsset.dataHash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationSeconds, playerRenderedAsset.durationSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, playerRenderedAsset.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, playerRenderedAsset.height)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, playerRenderedAsset.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        // kind, dataHash and url are hashed with no null check, unlike the three boxed optionals,
        // which add 0 when null.
        int f = a0.f_2.f(this.kind.hashCode() * 31, 31, this.dataHash);
        Double d = this.durationSeconds;
        int i3 = 0;
        if (d == null) {
            i = 0;
        } else {
            i = d.hashCode();
        }
        int i4 = (f + i) * 31;
        Integer num = this.width;
        if (num == null) {
            i2 = 0;
        } else {
            i2 = num.hashCode();
        }
        int i6 = (i4 + i2) * 31;
        Integer num2 = this.height;
        if (num2 != null) {
            i3 = num2.hashCode();
        }
        int i7 = (i6 + i3) * 31;
        // url is added last, with no trailing multiply.
        return this.url.hashCode() + i7;
    }

    @Override
    public final String toString() {
        String str = this.kind;
        String str2 = this.dataHash;
        Double d = this.durationSeconds;
        Integer num = this.width;
        Integer num2 = this.height;
        String str3 = this.url;
        return "PlayerRenderedAsset(kind=" + str + ", dataHash=" + str2 + ", durationSeconds=" + d + ", width=" + num + ", height=" + num2 + ", url=" + str3 + ")";
    }

    // Bits of i mark which fields were present; kind, dataHash and url (mask 35) are required
    public PlayerRenderedAsset(int i, String str, String str2, Double d, Integer num, Integer num2, String str3) {
        // 35 = 1 + 2 + 32, the bits of kind, dataHash and url. For i = 3 the test gives 3, not 35,
        // and construction stops; for i = 39 it gives 35 and passes, and durationSeconds takes d
        // because bit 4 is set.
        if (35 != (i & 35)) {
            // h5.o0_2.e receives the bits seen, the required mask and the descriptor; the throw
            // null after it keeps this branch from falling through to the assignments.
            h5.o0_2.e(i, 35, PlayerRenderedAssetSerializer.INSTANCE.d());
            throw null;
        }
        this.kind = str;
        this.dataHash = str2;
        if ((i & 4) == 0) {
            this.durationSeconds = null;
        } else {
            this.durationSeconds = d;
        }
        if ((i & 8) == 0) {
            this.width = null;
        } else {
            this.width = num;
        }
        if ((i & 16) == 0) {
            this.height = null;
        } else {
            this.height = num2;
        }
        this.url = str3;
    }
}
