/*
 * Holds entries in a LinkedHashMap, so they keep the order they were put in and each key maps to
 * one entry.
 */
package app.asset;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cache's index: every entry by its cache key. Saved as index.json.
 */
public final class CacheIndex {
    public static final CacheIndexCompanion Companion = new CacheIndexCompanion();

    public final Map<String, CacheEntry> entries = new LinkedHashMap<>();
}
