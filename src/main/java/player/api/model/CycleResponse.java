/*
 * Holds one immutable reply with nine fields, built by a constructor that takes a presence bit
 * mask plus one value per field and fills any field whose bit is clear with a fixed default.
 * equals, hashCode and toString cover all nine fields in the same declaration order. The static
 * childSerializers array holds lazies only at the positions of commands and acceptedEventIds and
 * null elsewhere, and cachedSerializers exposes that same array. Companion returns the shared
 * CycleResponseSerializer instance.
 */
package player.api.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.layout.ProviderFactory;

public final class CycleResponse {

    public static final CycleResponseCompanion Companion = new CycleResponseCompanion();

    /**
     * Indexed by field position, from 0 for ok to 8 for acceptedEventIds; only slots 5 and 8 are
     * filled, in the static block below.
     */
    public static final Lazy[] childSerializers;

    public final boolean ok;

    public final String serverTime;

    public final PlayerPollConfig pollConfig;

    public final boolean paired;

    public final PlayerScreenConfig screen;

    public final List commands;

    public final PlayerPlaylistResponse playlist;

    public final String deviceToken;

    public final List acceptedEventIds;

    // Bits of i mark which fields were present in the decoded input; absent ones get defaults
    public CycleResponse(int i, boolean z, String str, PlayerPollConfig playerPollConfig, boolean z2, PlayerScreenConfig playerScreenConfig, List list, PlayerPlaylistResponse playerPlaylistResponse, String str2, List list2) {
        // Bit 1 is ok, so a mask of 0 yields ok = true, while a mask of 1 with z = false yields
        // false; each later field takes the next doubled bit, up to 256 for acceptedEventIds.
        this.ok = (i & 1) == 0 ? true : z;
        if ((i & 2) == 0) {
            this.serverTime = null;
        } else {
            this.serverTime = str;
        }
        if ((i & 4) == 0) {
            // An absent pollConfig gets a fresh PlayerPollConfig, so unlike serverTime, screen,
            // playlist and deviceToken it is not left null when its bit is clear.
            this.pollConfig = new PlayerPollConfig();
        } else {
            this.pollConfig = playerPollConfig;
        }
        if ((i & 8) == 0) {
            this.paired = false;
        } else {
            this.paired = z2;
        }
        if ((i & 16) == 0) {
            this.screen = null;
        } else {
            this.screen = playerScreenConfig;
        }
        int commandsBit = i & 32;
        // One empty list instance serves as the default for both commands and acceptedEventIds.
        List emptyList = CollectionsKt.emptyList();
        if (commandsBit == 0) {
            this.commands = emptyList;
        } else {
            this.commands = list;
        }
        if ((i & 64) == 0) {
            this.playlist = null;
        } else {
            this.playlist = playerPlaylistResponse;
        }
        if ((i & 128) == 0) {
            this.deviceToken = null;
        } else {
            this.deviceToken = str2;
        }
        if ((i & 256) == 0) {
            this.acceptedEventIds = emptyList;
            return;
        }
        this.acceptedEventIds = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CycleResponse)) {
            return false;
        }
        CycleResponse cycleResponse = (CycleResponse) obj;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this.ok != cycleResponse.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverTime, cycleResponse.serverTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pollConfig, cycleResponse.pollConfig)) {
            return false;
        }
        if (this.paired != cycleResponse.paired) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screen, cycleResponse.screen)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commands, cycleResponse.commands)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playlist, cycleResponse.playlist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceToken, cycleResponse.deviceToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acceptedEventIds, cycleResponse.acceptedEventIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4 = 1231;
        // Booleans hash to 1231 or 1237, as Boolean.hashCode does; each later field adds its hash
        // and the running total is multiplied by 31, so for ok = true the running value starts at
        // 1231 * 31 = 38161.
        int i5 = (this.ok ? 1231 : 1237) * 31;
        String str = this.serverTime;
        int i6 = 0;
        // Nullable fields add 0 when null, while pollConfig, commands and acceptedEventIds are
        // hashed without a null check.
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int hashCode = (this.pollConfig.hashCode() + ((i5 + i) * 31)) * 31;
        if (!this.paired) {
            i4 = 1237;
        }
        int i7 = (hashCode + i4) * 31;
        PlayerScreenConfig playerScreenConfig = this.screen;
        if (playerScreenConfig == null) {
            i2 = 0;
        } else {
            i2 = playerScreenConfig.hashCode();
        }
        int hashCode2 = (this.commands.hashCode() + ((i7 + i2) * 31)) * 31;
        PlayerPlaylistResponse playerPlaylistResponse = this.playlist;
        if (playerPlaylistResponse == null) {
            i3 = 0;
        } else {
            i3 = playerPlaylistResponse.hashCode();
        }
        int i8 = (hashCode2 + i3) * 31;
        String str2 = this.deviceToken;
        if (str2 != null) {
            i6 = str2.hashCode();
        }
        // acceptedEventIds is added last with no trailing multiply; int overflow wraps silently
        // throughout.
        return this.acceptedEventIds.hashCode() + ((i8 + i6) * 31);
    }

    @Override
    public final String toString() {
        boolean z = this.ok;
        String str = this.serverTime;
        PlayerPollConfig playerPollConfig = this.pollConfig;
        boolean z2 = this.paired;
        PlayerScreenConfig playerScreenConfig = this.screen;
        List list = this.commands;
        PlayerPlaylistResponse playerPlaylistResponse = this.playlist;
        String str2 = this.deviceToken;
        List list2 = this.acceptedEventIds;
        // Nested objects and lists appear through their own toString, and null fields print as the
        // text null.
        return "CycleResponse(ok=" + z + ", serverTime=" + str + ", pollConfig=" + playerPollConfig + ", paired=" + z2 + ", screen=" + playerScreenConfig + ", commands=" + list + ", playlist=" + playerPlaylistResponse + ", deviceToken=" + str2 + ", acceptedEventIds=" + list2 + ")";
    }

    static {
        // PUBLICATION mode lets a ProviderFactory run more than once under contention while every
        // reader sees the first stored value. The cachedSerializers initializer sits after this
        // block in the source, so it reads the finished array; placed above the block it would
        // read null, because static initializers run in textual order.
        ProviderFactory commandsFactory = new ProviderFactory(10);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, null, null, null, LazyKt.lazy(mode, commandsFactory), null, null, LazyKt.lazy(mode, new ProviderFactory(11))};
    }

    // The same lazies under the name CycleResponseSerializer reads.
    public static final kotlin.Lazy[] cachedSerializers = childSerializers;
}
