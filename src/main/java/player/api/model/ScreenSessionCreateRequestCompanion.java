/*
 * Returns the single ScreenSessionCreateRequestSerializer instance as the request's serializer.
 */
package player.api.model;

public final class ScreenSessionCreateRequestCompanion {

    public final d5.a_2 serializer() {
        return ScreenSessionCreateRequestSerializer.INSTANCE;
    }
}
