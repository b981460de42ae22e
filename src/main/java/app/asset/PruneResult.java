/*
 * Carries the counts from one prune, set once in the constructor. corrupt is a subset of scanned,
 * while orphan is counted apart from them.
 */
package app.asset;

/**
 * What AssetCache.prune did: how many entries it re-verified (scanned), how many of those it
 * removed as missing, resized or failing sha256 (corrupt), and how many stray files it deleted
 * (orphan).
 */
public final class PruneResult {
    public final int scanned;
    public final int corrupt;
    public final int orphan;

    public PruneResult(int scanned, int corrupt, int orphan) {
        this.scanned = scanned;
        this.corrupt = corrupt;
        this.orphan = orphan;
    }
}
