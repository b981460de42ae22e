/*
 * Lets code reach CacheIndex's serializer through the static CacheIndex.Companion field.
 */
package app.asset;

public final class CacheIndexCompanion {
    /**
     * Always returns the same static CacheIndexSerializer instance.
     */
    public final d5.a_2 serializer() {
        return CacheIndexSerializer.INSTANCE;
    }
}
