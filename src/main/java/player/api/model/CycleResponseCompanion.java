package player.api.model;

public final class CycleResponseCompanion {
    /**
     * Gives the serializer held in CycleResponseSerializer.INSTANCE.
     */
    public final d5.a_2 serializer() {
        return CycleResponseSerializer.INSTANCE;
    }
}
