/*
 * Holds the session id and code returned for a created session. Its only constructor requires both
 * fields, and all three methods compare, hash and print both of them together.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;

/** Response to a screen session creation request. */
public final class ScreenSessionCreateResponse {
  /** Used by the generated serializer; the flags mark which fields were present. */
  public ScreenSessionCreateResponse(int flags, String sessionId, String code) {
    // Mask 3 needs both sessionId (bit 1) and code (bit 2). Flags 1 or 2 go to h5.o0_2.e and build
    // nothing.
    if (3 != (flags & 3)) {
      h5.o0_2.e(flags, 3, ScreenSessionCreateResponseSerializer.INSTANCE.d());
      throw null;
    }
    this.sessionId = sessionId;
    this.code = code;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ScreenSessionCreateResponse)) {
      return false;
    }
    ScreenSessionCreateResponse that = (ScreenSessionCreateResponse) other;
    if (!Intrinsics.areEqual(sessionId, that.sessionId)) {
      return false;
    }
    if (!Intrinsics.areEqual(code, that.code)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    // Neither field is null-checked, relying on the constructor's required bits. The result is
    // sessionId's hash times 31 plus code's hash.
    int result = sessionId.hashCode() * 31;
    return result + code.hashCode();
  }

  public final String toString() { 
    StringBuilder builder = new StringBuilder();
    builder.append("ScreenSessionCreateResponse(sessionId=");
    builder.append(sessionId);
    builder.append(", code=");
    builder.append(code);
    builder.append(")");
    return builder.toString();
  }

  public final String sessionId;

  public final String code;

  public static final ScreenSessionCreateResponseCompanion Companion =
      new ScreenSessionCreateResponseCompanion();
}
