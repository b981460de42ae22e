/*
 * Immutable status value: a paired flag, an optional PlayerScreenConfig, a commands list, a
 * heartbeat interval in seconds and an optional device token. It is built only by the mask
 * constructor, which PlayerStatusResponseSerializer.b calls. The serializer decides which fields
 * to skip on write by comparing them with the same defaults this constructor fills in. The
 * commands element serializer lives lazily in $childSerializers slot 2 and is read from there by
 * the serializer as well.
 */
package player.api.model;

import java.util.List;

import app.layout.ProviderFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class PlayerStatusResponse {

    public static final PlayerStatusResponseCompanion Companion = new PlayerStatusResponseCompanion();

    // Lazily created serializers of the fields; only "commands" needs one.
    public static final Lazy[] $childSerializers = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(15)), null, null};

    public final boolean paired;

    public final PlayerScreenConfig screen;

    public final List commands;

    /**
     * Only the mask bit decides the default: an absent value becomes 300, while a 0 present in the
     * input stays 0.
     */
    public final int nextHeartbeatSeconds;

    public final String deviceToken;

    // Deserialization constructor: each bit of mask marks a field present in the input.
    public PlayerStatusResponse(int mask, boolean paired, PlayerScreenConfig screen, List commands, int nextHeartbeatSeconds, String deviceToken) {
        // Each absent bit falls back to the value the serializer omits on write: false, null,
        // CollectionsKt.emptyList(), 300 and null. No field is required, so mask 0 is valid.
        this.paired = (mask & 1) == 0 ? false : paired;
        if ((mask & 2) == 0) {
            this.screen = null;
        } else {
            this.screen = screen;
        }
        if ((mask & 4) == 0) {
            // An absent commands field becomes an empty list, never null, so commands.hashCode()
            // in hashCode does not get null from this constructor.
            this.commands = CollectionsKt.emptyList();
        } else {
            this.commands = commands;
        }
        if ((mask & 8) == 0) {
            this.nextHeartbeatSeconds = 300;
        } else {
            this.nextHeartbeatSeconds = nextHeartbeatSeconds;
        }
        if ((mask & 16) == 0) {
            this.deviceToken = null;
        } else {
            this.deviceToken = deviceToken;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerStatusResponse)) {
            return false;
        }
        PlayerStatusResponse playerStatusResponse = (PlayerStatusResponse) other;
        // The primitives paired and nextHeartbeatSeconds are compared with !=. The rest use
        // Intrinsics.areEqual, which also accepts a null screen or deviceToken on either side.
        if (this.paired != playerStatusResponse.paired || !Intrinsics.areEqual(this.screen, playerStatusResponse.screen) || !Intrinsics.areEqual(this.commands, playerStatusResponse.commands) || this.nextHeartbeatSeconds != playerStatusResponse.nextHeartbeatSeconds || !Intrinsics.areEqual(this.deviceToken, playerStatusResponse.deviceToken)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The other fields
        // follow with factor 31, and the nullable screen and deviceToken contribute 0 when null.
        int result = (this.paired ? 1231 : 1237) * 31;
        PlayerScreenConfig playerScreenConfig = this.screen;
        int hash = (((this.commands.hashCode() + ((result + (playerScreenConfig == null ? 0 : playerScreenConfig.hashCode())) * 31)) * 31) + this.nextHeartbeatSeconds) * 31;
        String deviceToken = this.deviceToken;
        return hash + (deviceToken != null ? deviceToken.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlayerStatusResponse(paired=");
        sb.append(this.paired);
        sb.append(", screen=");
        sb.append(this.screen);
        sb.append(", commands=");
        sb.append(this.commands);
        sb.append(", nextHeartbeatSeconds=");
        sb.append(this.nextHeartbeatSeconds);
        sb.append(", deviceToken=");
        return a0.f_2.m(sb, this.deviceToken, ")");
    }
}
