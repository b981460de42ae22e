/*
 * Converts ScreenSessionCreateResponse to and from a structured encoding, using field index 0 for
 * sessionId and 1 for code. Encoding writes both fields with no default check. Decoding reads them
 * in any order, marks each in a bitmask and passes the mask to the response's flags constructor,
 * which rejects input missing either field.
 */
package player.api.model;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenSessionCreateResponseSerializer implements h5.x_2 {

  public final void a(j5.q_2 encoder, Object value) {
    Intrinsics.checkNotNullParameter(value, "value");
    ScreenSessionCreateResponse response = (ScreenSessionCreateResponse) value;
    f5.e_2 serialDescriptor = d();
    j5.q_2 output = encoder.a(serialDescriptor);
    output.u(serialDescriptor, 0, response.sessionId);
    output.u(serialDescriptor, 1, response.code);
    output.v(serialDescriptor);
  }

  public final Object b(g5.b_2 decoder) {
    f5.e_2 serialDescriptor = d();
    g5.a_2 input = decoder.k(serialDescriptor);
    boolean reading = true;
    int seen = 0;
    String sessionId = null;
    String code = null;
    while (reading) {
      // Any index other than -1, 0 or 1 throws d5.d_2. Reading only sessionId leaves seen at 1,
      // which the constructor refuses.
      int index = input.r(serialDescriptor);
      switch (index) {
        default:
          throw new d5.d_2(index);
        case 1:
          code = input.s(serialDescriptor, 1);
          seen |= 2;
           break;
        case 0:
          sessionId = input.s(serialDescriptor, 0);
          seen |= 1;
           break;
        case -1:
          reading = false;
           break;
      }
    }

    input.a(serialDescriptor);
    return new ScreenSessionCreateResponse(seen, sessionId, code);
  }

  public final d5.a_2[] c() {
    return new d5.a_2[]{a1_2.a, a1_2.a};
  }

  public final f5.e_2 d() {
    return descriptor;
  }

  private static final f5.e_2 descriptor;
  public static final ScreenSessionCreateResponseSerializer INSTANCE = new ScreenSessionCreateResponseSerializer();

  static  {
    h5.q0_2 generatedDescriptor = new h5.q0_2("cloud.alnorel.player.api.model.ScreenSessionCreateResponse", INSTANCE, 2);
    // Both names are registered with false, unlike the touch config's true, in step with neither
    // field having a default.
    generatedDescriptor.l("sessionId", false);
    generatedDescriptor.l("code", false);
    descriptor = generatedDescriptor;
  }
}
