/*
 * Returns the single PlayerClientEventSerializer instance as the event's serializer.
 */
package player.api.model;

public final class PlayerClientEventCompanion {

    public final d5.a_2 serializer() {
        return PlayerClientEventSerializer.INSTANCE;
    }
}
