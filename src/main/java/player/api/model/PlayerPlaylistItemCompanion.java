/*
 * Gives out the single shared PlayerPlaylistItemSerializer instance through serializer().
 */
package player.api.model;

public final class PlayerPlaylistItemCompanion {
    public final d5.a_2 serializer() {
        return PlayerPlaylistItemSerializer.INSTANCE;
    }
}
