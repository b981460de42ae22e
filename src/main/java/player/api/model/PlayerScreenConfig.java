/*
 * Immutable screen settings: an id, an optional screenCode, name, status, resolution and
 * orientation strings, and a PlayerIcrTouchConfig. Its only constructor is the mask constructor,
 * where a clear bit supplies a default: null for screenCode, an empty string for the four text
 * fields and a new PlayerIcrTouchConfig() for icrTouch. equals, hashCode and toString all cover
 * the same seven fields in declaration order.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScreenConfig {

    public static final PlayerScreenConfigCompanion Companion = new PlayerScreenConfigCompanion();

    public final String id;

    public final String screenCode;

    public final String name;

    public final String status;

    public final String screenResolution;

    public final String screenOrientation;

    public final PlayerIcrTouchConfig icrTouch;

    // Deserialization constructor: each bit of mask marks a field present in the input; "id" is required.
    public PlayerScreenConfig(int mask, String id, String screenCode, String name, String status, String screenResolution, String screenOrientation, PlayerIcrTouchConfig icrTouch) {
        // Only bit 1 (id) is checked. For example, mask 0 or 126 enters the branch, which ends in
        // a throw, while mask 1 builds a config with every other field defaulted.
        if (1 != (mask & 1)) {
            h5.o0_2.e(mask, 1, PlayerScreenConfigSerializer.INSTANCE.d());
            throw null;
        }
        this.id = id;
        if ((mask & 2) == 0) {
            this.screenCode = null;
        } else {
            this.screenCode = screenCode;
        }
        if ((mask & 4) == 0) {
            // The text fields default to "" rather than null, so among the strings only screenCode
            // can be null in an object built here.
            this.name = "";
        } else {
            this.name = name;
        }
        if ((mask & 8) == 0) {
            this.status = "";
        } else {
            this.status = status;
        }
        if ((mask & 16) == 0) {
            this.screenResolution = "";
        } else {
            this.screenResolution = screenResolution;
        }
        if ((mask & 32) == 0) {
            this.screenOrientation = "";
        } else {
            this.screenOrientation = screenOrientation;
        }
        if ((mask & 64) == 0) {
            // Each missing icrTouch gets a fresh PlayerIcrTouchConfig, so two defaulted configs
            // compare equal only as far as PlayerIcrTouchConfig.equals allows.
            this.icrTouch = new PlayerIcrTouchConfig();
        } else {
            this.icrTouch = icrTouch;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerScreenConfig)) {
            return false;
        }
        PlayerScreenConfig playerScreenConfig = (PlayerScreenConfig) other;
        if (!Intrinsics.areEqual(this.id, playerScreenConfig.id) || !Intrinsics.areEqual(this.screenCode, playerScreenConfig.screenCode) || !Intrinsics.areEqual(this.name, playerScreenConfig.name) || !Intrinsics.areEqual(this.status, playerScreenConfig.status) || !Intrinsics.areEqual(this.screenResolution, playerScreenConfig.screenResolution) || !Intrinsics.areEqual(this.screenOrientation, playerScreenConfig.screenOrientation) || !Intrinsics.areEqual(this.icrTouch, playerScreenConfig.icrTouch)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id's hash is used directly, screenCode adds 0 when null, and icrTouch is added last
        // without a further factor of 31.
        int result = this.id.hashCode() * 31;
        String screenCode = this.screenCode;
        return this.icrTouch.hashCode() + a0.f_2.f(a0.f_2.f(a0.f_2.f(a0.f_2.f((result + (screenCode == null ? 0 : screenCode.hashCode())) * 31, 31, this.name), 31, this.status), 31, this.screenResolution), 31, this.screenOrientation);
    }

    @Override
    public final String toString() {
        return "PlayerScreenConfig(id=" + this.id + ", screenCode=" + this.screenCode + ", name=" + this.name + ", status=" + this.status + ", screenResolution=" + this.screenResolution + ", screenOrientation=" + this.screenOrientation + ", icrTouch=" + this.icrTouch + ")";
    }
}
