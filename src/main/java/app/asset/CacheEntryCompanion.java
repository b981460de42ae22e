/*
 * Lets code reach CacheEntry's serializer through the static CacheEntry.Companion field.
 */
package app.asset;

public final class CacheEntryCompanion {
    /**
     * Always returns the same static CacheEntrySerializer instance.
     */
    public final d5.a_2 serializer() {
        return CacheEntrySerializer.INSTANCE;
    }
}
