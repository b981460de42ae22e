/*
 * Returns the shared PlayerIcrTouchConfigSerializer instance for PlayerIcrTouchConfig.
 */
package player.api.model;

public final class PlayerIcrTouchConfigCompanion {

  public final d5.a_2 serializer() {
    return PlayerIcrTouchConfigSerializer.INSTANCE;
  }

}
