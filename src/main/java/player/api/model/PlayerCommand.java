/*
 * Holds one player command as immutable public fields: a required id and type, a payload, and
 * optional version, update URL, manifest hash, APK URL, APK hash and APK size. The flags
 * constructor is the only way to build an instance. The equals, hashCode and toString methods
 * cover the same nine fields in the same order, so a field added to one of them must be added to
 * the others.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

/** A command sent to the player, with optional update package details. */
public final class PlayerCommand {
  /** Used by the generated serializer; the flags mark which fields were present. */
  public PlayerCommand(int flags, String id, String type, i5.y_2 payload, String version, String updateUrl, String manifestSha256, String apkUrl, String apkSha256, Long apkSizeBytes) {
    // Bits 1 and 2 stand for id and type, which have no default. Unless both are set (for example,
    // flags 5 carries id and payload only), h5.o0_2.e gets the flags, the required mask 3 and the
    // serializer's descriptor, and no instance is built.
    if (3 != (flags & 3)) {
      h5.o0_2.e(flags, 3, PlayerCommandSerializer.INSTANCE.d());
      throw null;
    }
    this.id = id;
    this.type = type;
    // When bit 4 is clear, payload becomes a new i5.y_2 built from MapsKt.emptyMap() rather than null.
    if ((flags & 4) == 0) {
      this.payload = new i5.y_2(MapsKt.emptyMap());
    } else {
      this.payload = payload;
    }
    // Each remaining bit, 8 through 256, guards one optional field in declaration order. A clear
    // bit leaves that field null, so a value passed alongside a clear bit is ignored.
    if ((flags & 8) == 0) {
      this.version = null;
    } else {
      this.version = version;
    }
    if ((flags & 16) == 0) {
      this.updateUrl = null;
    } else {
      this.updateUrl = updateUrl;
    }
    if ((flags & 32) == 0) {
      this.manifestSha256 = null;
    } else {
      this.manifestSha256 = manifestSha256;
    }
    if ((flags & 64) == 0) {
      this.apkUrl = null;
    } else {
      this.apkUrl = apkUrl;
    }
    if ((flags & 128) == 0) {
      this.apkSha256 = null;
    } else {
      this.apkSha256 = apkSha256;
    }
    if ((flags & 256) == 0) {
      this.apkSizeBytes = null;
    } else {
      this.apkSizeBytes = apkSizeBytes;
    }
  }

  /**
   * Compares all nine fields with null-tolerant equality, so two commands that both lack a version
   * match on that field. Payloads are compared through their own equals.
   */
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PlayerCommand)) {
      return false;
    }
    PlayerCommand that = (PlayerCommand) other;
    if (!Intrinsics.areEqual(id, that.id)) {
      return false;
    }
    if (!Intrinsics.areEqual(type, that.type)) {
      return false;
    }
    if (!Intrinsics.areEqual(payload, that.payload)) {
      return false;
    }
    if (!Intrinsics.areEqual(version, that.version)) {
      return false;
    }
    if (!Intrinsics.areEqual(updateUrl, that.updateUrl)) {
      return false;
    }
    if (!Intrinsics.areEqual(manifestSha256, that.manifestSha256)) {
      return false;
    }
    if (!Intrinsics.areEqual(apkUrl, that.apkUrl)) {
      return false;
    }
    if (!Intrinsics.areEqual(apkSha256, that.apkSha256)) {
      return false;
    }
    if (!Intrinsics.areEqual(apkSizeBytes, that.apkSizeBytes)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    // Dereferences id and type with no null check, relying on the constructor having required
    // both. The running value is multiplied by 31 before each next field is added.
    int base = (id.hashCode() * 31 + type.hashCode()) * 31;
    int result = (payload.h.hashCode() + base) * 31;
    String text = version;
    int part;
    // A missing optional field counts as 0, in step with equals, which treats two nulls as equal.
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }
    result = (result + part) * 31;
    text = updateUrl;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }
    result = (result + part) * 31;
    text = manifestSha256;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }
    result = (result + part) * 31;
    text = apkUrl;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }
    result = (result + part) * 31;
    text = apkSha256;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }
    result = (result + part) * 31;
    Long size = apkSizeBytes;
    if (size == null) {
      part = 0;
    } else {
      part = size.hashCode();
    }
    result += part;
    return result;
  }

  /**
   * Prints every field in constructor-parameter order, with an absent field shown as the text
   * null.
   */
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("PlayerCommand(id=");
    builder.append(id);
    builder.append(", type=");
    builder.append(type);
    builder.append(", payload=");
    builder.append(payload);
    builder.append(", version=");
    builder.append(version);
    builder.append(", updateUrl=");
    builder.append(updateUrl);
    builder.append(", manifestSha256=");
    builder.append(manifestSha256);
    builder.append(", apkUrl=");
    builder.append(apkUrl);
    builder.append(", apkSha256=");
    builder.append(apkSha256);
    builder.append(", apkSizeBytes=");
    builder.append(apkSizeBytes);
    builder.append(")");
    return builder.toString();
  }

  public final i5.y_2 payload;

  public final String id;

  public final String type;

  public final String version;

  public final String updateUrl;

  public final String manifestSha256;

  /**
   * Boxed so it can be null when bit 256 was clear.
   */
  public final Long apkSizeBytes;

  public final String apkUrl;

  public final String apkSha256;

  public static final PlayerCommandCompanion Companion =
      new PlayerCommandCompanion();
}
