/*
 * Returns the single PlayerStatusResponseSerializer instance as the response's serializer.
 */
package player.api.model;

public final class PlayerStatusResponseCompanion {

    public final d5.a_2 serializer() {
        return PlayerStatusResponseSerializer.INSTANCE;
    }
}
