/*
 * Gives callers the single PlayerScreenConfigSerializer instance, typed as d5.a_2.
 */
package player.api.model;

public final class PlayerScreenConfigCompanion {
    public final d5.a_2 serializer() {
        return PlayerScreenConfigSerializer.INSTANCE;
    }
}
