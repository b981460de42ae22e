/*
 * Hands callers the single CycleResponseSerializer instance, typed as a KSerializer.
 */
package player.api.model;

public final class CycleResponseCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return CycleResponseSerializer.INSTANCE;
    }
}
