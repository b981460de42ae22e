/*
 * Returns the shared ScreenSessionCreateResponseSerializer instance for
 * ScreenSessionCreateResponse.
 */
package player.api.model;

public final class ScreenSessionCreateResponseCompanion {

  public final d5.a_2 serializer() {
    return ScreenSessionCreateResponseSerializer.INSTANCE;
  }

}
