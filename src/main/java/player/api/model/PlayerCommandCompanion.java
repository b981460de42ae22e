/*
 * Returns the single PlayerCommandSerializer instance as the command's serializer.
 */
package player.api.model;

public final class PlayerCommandCompanion {

    public final d5.a_2 serializer() {
        return PlayerCommandSerializer.INSTANCE;
    }
}
