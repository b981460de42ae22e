/*
 * Gives callers the single PlayerRenderedAssetSerializer instance, typed as d5.a_2.
 */
package player.api.model;

public final class PlayerRenderedAssetCompanion {
    public final d5.a_2 serializer() {
        return PlayerRenderedAssetSerializer.INSTANCE;
    }
}
