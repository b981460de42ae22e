/*
 * Orders cache entries by lastAccessMillis alone: newest first for kind 2, oldest first for any
 * other kind.
 */
package app.compare;

import java.util.Comparator;

import app.asset.CacheEntry;

/**
 * Cache entry orders, picked by kind. Kind 2 (prune) puts the most recently used entries first, so
 * the media likely to play is re-verified first. Kinds 3 (makeRoomFor) and 4 (evictOverBudget) put
 * the least recently used first, the LRU eviction order.
 */
public final class EntryComparator implements Comparator<CacheEntry> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CacheEntry first, CacheEntry second) {
        // For entries read at 100 and 200, kind 2 yields 200 first and kind 3 yields 100 first;
        // equal times compare as 0.
        if (kind == 2) {
            return Long.compare(second.lastAccessMillis, first.lastAccessMillis);
        }
        return Long.compare(first.lastAccessMillis, second.lastAccessMillis);
    }
}
