/*
 * Carries the single device identifier for a session request, built either directly or through a
 * flags constructor that requires that field.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

/** Request to create a screen session for a device. */
public final class ScreenSessionCreateRequest {
  public ScreenSessionCreateRequest(String deviceUid) {
    this.deviceUid = deviceUid;
  }

  /** Used by the generated serializer; the flags mark which fields were present. */
  public ScreenSessionCreateRequest(int flags, String deviceUid) {
    // Bit 1 stands for deviceUid, which has no default, so flags without it go to h5.o0_2.e and no
    // instance is built.
    if (1 != (flags & 1)) {
      h5.o0_2.e(flags, 1, ScreenSessionCreateRequestSerializer.INSTANCE.d());
      throw null;
    }
    this.deviceUid = deviceUid;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ScreenSessionCreateRequest)) {
      return false;
    }
    ScreenSessionCreateRequest that = (ScreenSessionCreateRequest) other;
    if (!Intrinsics.areEqual(deviceUid, that.deviceUid)) {
      return false;
    }
    return true;
  }

  public final int hashCode() { 
    // Hashes deviceUid directly, with no null branch.
    return deviceUid.hashCode();
  }

  public final String toString() { 
    StringBuilder builder = new StringBuilder();
    builder.append("ScreenSessionCreateRequest(deviceUid=");
    builder.append(deviceUid);
    builder.append(")");
    return builder.toString();
  }

  public final String deviceUid;

  public static final ScreenSessionCreateRequestCompanion Companion =
      new ScreenSessionCreateRequestCompanion();
}
