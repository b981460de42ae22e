/*
 * Records one cached file's identity, location, integrity data and recency. Every field is fixed
 * at construction except lastAccessMillis, which can be updated in place. The entry already held
 * in the index then reflects a read without being replaced.
 */
package app.asset;

/**
 * One cached file: its cache key, its file name under the cache directory, its size and sha256,
 * the URL it was downloaded from and when it was last read (for LRU eviction). Written to
 * index.json and to its own .meta.json sidecar.
 */
public final class CacheEntry {
    public static final CacheEntryCompanion Companion = new CacheEntryCompanion();

    public final String key;
    public final String fileName;
    public final long sizeBytes;
    public final String sha256;
    public final String downloadedFrom;
    public long lastAccessMillis;

    public CacheEntry(String key, String fileName, long sizeBytes, String sha256, String downloadedFrom, long lastAccessMillis) {
        this.key = key;
        this.fileName = fileName;
        this.sizeBytes = sizeBytes;
        this.sha256 = sha256;
        this.downloadedFrom = downloadedFrom;
        this.lastAccessMillis = lastAccessMillis;
    }
}
