/*
 * Holds touch settings as immutable fields: whether touch is on, a manual host and port, whether
 * auto-detection is on, and the last detected host, detection time and status. Both constructors
 * yield the same defaults: off, no host, port 9980 and no detection data. The no-argument
 * constructor sets all of them, and the flags constructor sets each field whose bit is clear, so a
 * decoded config with missing fields matches a fresh one on those fields.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Touch configuration for ICR.
 *
 * It stores an optional manual host and port, whether auto-detection is on,
 * and the latest detection result.
 */
public final class PlayerIcrTouchConfig {
  /**
   * Keep these values in step with the flags constructor and with PlayerIcrTouchConfigSerializer,
   * whose write checks compare against the same false, null and 9980.
   */
  public PlayerIcrTouchConfig() {
    this.enabled = false;
    this.host = null;
    this.port = 9980;
    this.autoDetectEnabled = false;
    this.lastDetectedHost = null;
    this.lastDetectedAt = null;
    this.lastStatus = null;
  }

  /** Used by the generated serializer; the flags mark which fields were present. */
  public PlayerIcrTouchConfig(int flags, boolean enabled, String host, int port, boolean autoDetectEnabled, String lastDetectedHost, String lastDetectedAt, String lastStatus) {
    // Bit 1 is enabled, 2 host, 4 port, 8 autoDetectEnabled, 16 lastDetectedHost, 32
    // lastDetectedAt and 64 lastStatus. No bit is required, so flags 0 gives the same state as the
    // no-argument constructor.
    if ((flags & 1) == 0) {
      this.enabled = false;
    } else {
      this.enabled = enabled;
    }

    if ((flags & 2) == 0) {
      this.host = null;
    } else {
      this.host = host;
    }

    // Port falls back to 9980, not 0, so an absent port differs from an explicit zero: flags 4
    // with port 0 keeps 0.
    if ((flags & 4) == 0) {
      this.port = 9980;
    } else {
      this.port = port;
    }

    if ((flags & 8) == 0) {
      this.autoDetectEnabled = false;
    } else {
      this.autoDetectEnabled = autoDetectEnabled;
    }

    if ((flags & 16) == 0) {
      this.lastDetectedHost = null;
    } else {
      this.lastDetectedHost = lastDetectedHost;
    }

    if ((flags & 32) == 0) {
      this.lastDetectedAt = null;
    } else {
      this.lastDetectedAt = lastDetectedAt;
    }

    if ((flags & 64) == 0) {
      this.lastStatus = null;
    } else {
      this.lastStatus = lastStatus;
    }
  }

  /**
   * Compares the primitives with != and the strings null-tolerantly, over the same seven fields
   * that hashCode mixes.
   */
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PlayerIcrTouchConfig)) {
      return false;
    }
    PlayerIcrTouchConfig that = (PlayerIcrTouchConfig) other;
    if (enabled != that.enabled) {
      return false;
    }
    if (!Intrinsics.areEqual(host, that.host)) {
      return false;
    }
    if (port != that.port) {
      return false;
    }
    if (autoDetectEnabled != that.autoDetectEnabled) {
      return false;
    }
    if (!Intrinsics.areEqual(lastDetectedHost, that.lastDetectedHost)) {
      return false;
    }
    if (!Intrinsics.areEqual(lastDetectedAt, that.lastDetectedAt)) {
      return false;
    }
    if (!Intrinsics.areEqual(lastStatus, that.lastStatus)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int part;
    // 1231 and 1237 are what Boolean.hashCode returns for true and false, so each boolean field
    // hashes as a boxed Boolean would.
    if (enabled) {
      part = 1231;
    } else {
      part = 1237;
    }

    int result = part * 31;
    String text = host;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }

    // For a default config, enabled false gives 1237*31 = 38347 and the null host adds 0. Then
    // 38347*31 + 9980 = 1198737 before autoDetectEnabled is mixed in.
    result = (result + part) * 31 + port;
    if (autoDetectEnabled) {
      part = 1231;
    } else {
      part = 1237;
    }

    result = (result * 31 + part) * 31;
    text = lastDetectedHost;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }

    result = (result + part) * 31;
    text = lastDetectedAt;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }

    result = (result + part) * 31;
    text = lastStatus;
    if (text == null) {
      part = 0;
    } else {
      part = text.hashCode();
    }

    return result + part;
  }

  public final String toString() { 
    StringBuilder builder = new StringBuilder();
    builder.append("PlayerIcrTouchConfig(enabled=");
    builder.append(enabled);
    builder.append(", host=");
    builder.append(host);
    builder.append(", port=");
    builder.append(port);
    builder.append(", autoDetectEnabled=");
    builder.append(autoDetectEnabled);
    builder.append(", lastDetectedHost=");
    builder.append(lastDetectedHost);
    builder.append(", lastDetectedAt=");
    builder.append(lastDetectedAt);
    builder.append(", lastStatus=");
    builder.append(lastStatus);
    builder.append(")");
    return builder.toString();
  }

  public final int port;

  public final String host;

  public final String lastDetectedHost;

  public final String lastDetectedAt;

  public final String lastStatus;

  public final boolean enabled;

  public final boolean autoDetectEnabled;

  public static final PlayerIcrTouchConfigCompanion Companion =
      new PlayerIcrTouchConfigCompanion();
}
