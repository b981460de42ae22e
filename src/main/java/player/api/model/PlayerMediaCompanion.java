/*
 * Gives out the single shared PlayerMediaSerializer instance through serializer().
 */
package player.api.model;

public final class PlayerMediaCompanion {
    public final d5.a_2 serializer() {
        return PlayerMediaSerializer.INSTANCE;
    }
}
