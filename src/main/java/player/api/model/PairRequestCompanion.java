/*
 * Gives callers the single PairRequestSerializer instance, typed as d5.a_2.
 */
package player.api.model;

public final class PairRequestCompanion {
    public final d5.a_2 serializer() {
        return PairRequestSerializer.INSTANCE;
    }
}
