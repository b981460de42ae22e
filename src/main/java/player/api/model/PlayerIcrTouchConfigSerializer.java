/*
 * Converts PlayerIcrTouchConfig to and from a structured encoding field by field, using the seven
 * indexes 0 to 6 fixed by the static descriptor. Encoding in a writes each field that passes its
 * default check. Decoding in b accepts fields in whatever order the input gives them and records
 * each arrival in a bitmask. It then hands the values and the mask to the flags constructor, so
 * absent fields take their defaults.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerIcrTouchConfigSerializer implements h5.x_2 {

  public final void a(j5.q_2 encoder, Object value) {
    Intrinsics.checkNotNullParameter(value, "value");
    PlayerIcrTouchConfig config = (PlayerIcrTouchConfig) value;
    f5.e_2 serialDescriptor = d();
    j5.q_2 output = encoder.a(serialDescriptor);
    // Fields still at their defaults are written only when the format asks for defaults.
    if (output.w(serialDescriptor) || config.enabled) {
      output.c(serialDescriptor, 0, config.enabled);
    }

    if (output.w(serialDescriptor) || config.host != null) {
      output.p(serialDescriptor, 1, a1_2.a, config.host);
    }

    if (output.w(serialDescriptor) || config.port != 9980) {
      output.l(2, config.port, serialDescriptor);
    }

    if (output.w(serialDescriptor) || config.autoDetectEnabled) {
      output.c(serialDescriptor, 3, config.autoDetectEnabled);
    }

    if (output.w(serialDescriptor) || config.lastDetectedHost != null) {
      output.p(serialDescriptor, 4, a1_2.a, config.lastDetectedHost);
    }

    if (output.w(serialDescriptor) || config.lastDetectedAt != null) {
      output.p(serialDescriptor, 5, a1_2.a, config.lastDetectedAt);
    }

    if (output.w(serialDescriptor) || config.lastStatus != null) {
      output.p(serialDescriptor, 6, a1_2.a, config.lastStatus);
    }

    output.v(serialDescriptor);
  }

  public final Object b(g5.b_2 decoder) {
    f5.e_2 serialDescriptor = d();
    g5.a_2 input = decoder.k(serialDescriptor);
    boolean reading = true;
    int seen = 0;
    // These locals start at Java zero values, not the class defaults. Port 0 here reaches the
    // object only if index 2 was read, because otherwise bit 4 stays clear and the constructor
    // substitutes 9980.
    boolean enabled = false;
    String host = null;
    int port = 0;
    boolean autoDetectEnabled = false;
    String lastDetectedHost = null;
    String lastDetectedAt = null;
    String lastStatus = null;
    while (reading) {
      // Index -1 ends the loop, and any index outside -1 to 6 throws d5.d_2 with that index. For
      // example, input holding only host and port sets seen to 2 | 4 = 6, giving enabled false,
      // host and port as read, and nulls elsewhere.
      int index = input.r(serialDescriptor);
      switch (index) {
        default:
          throw new d5.d_2(index);
        case 6:
          lastStatus = (String) input.c(serialDescriptor, 6, a1_2.a, lastStatus);
          seen |= 64;
           break;
        case 5:
          lastDetectedAt = (String) input.c(serialDescriptor, 5, a1_2.a, lastDetectedAt);
          seen |= 32;
           break;
        case 4:
          lastDetectedHost = (String) input.c(serialDescriptor, 4, a1_2.a, lastDetectedHost);
          seen |= 16;
           break;
        case 3:
          autoDetectEnabled = input.o(serialDescriptor, 3);
          seen |= 8;
           break;
        case 2:
          port = input.g(serialDescriptor, 2);
          seen |= 4;
           break;
        case 1:
          host = (String) input.c(serialDescriptor, 1, a1_2.a, host);
          seen |= 2;
           break;
        case 0:
          enabled = input.o(serialDescriptor, 0);
          seen |= 1;
           break;
        case -1:
          reading = false;
           break;
      }
    }

    input.a(serialDescriptor);
    return new PlayerIcrTouchConfig(seen, enabled, host, port, autoDetectEnabled, lastDetectedHost, lastDetectedAt, lastStatus);
  }

  /**
   * Entries must stay in descriptor order, with index 0 first.
   */
  public final d5.a_2[] c() {
    return new d5.a_2[]{h5.g_2.a, a.a_2.Z(a1_2.a), h5.d0_2.a, h5.g_2.a, a.a_2.Z(a1_2.a), a.a_2.Z(a1_2.a), a.a_2.Z(a1_2.a)};
  }

  public final f5.e_2 d() {
    return descriptor;
  }

  private static final f5.e_2 descriptor;
  public static final PlayerIcrTouchConfigSerializer INSTANCE = new PlayerIcrTouchConfigSerializer();

  static  {
    // Registers the seven field names in index order, each with true. The order must match the
    // indexes used in a and b.
    h5.q0_2 generatedDescriptor = new h5.q0_2("cloud.alnorel.player.api.model.PlayerIcrTouchConfig", INSTANCE, 7);
    generatedDescriptor.l("enabled", true);
    generatedDescriptor.l("host", true);
    generatedDescriptor.l("port", true);
    generatedDescriptor.l("autoDetectEnabled", true);
    generatedDescriptor.l("lastDetectedHost", true);
    generatedDescriptor.l("lastDetectedAt", true);
    generatedDescriptor.l("lastStatus", true);
    descriptor = generatedDescriptor;
  }
}
