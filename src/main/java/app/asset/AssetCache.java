package app.asset;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.checksum.FileChecksums;

import app.compare.EntryComparator;

import app.update.UpdateException;



import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import kotlin.random.Random;
import kotlin.io.FilesKt;
import kotlin.io.CloseableKt;
import kotlinx.serialization.json.Json;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Size-budgeted, checksum-verified local file cache for remote playlist media:
 * atomic tmp+rename writes, sha256 (+size) verification, an atomic JSON index
 * plus per-entry sidecar metadata, and a byte budget with LRU eviction.
 *
 * <p>Layout under {app.filesDir}/asset-cache/:
 *   &lt;sha256(key)&gt;.&lt;ext&gt;            cached media files
 *   &lt;sha256(key)&gt;.&lt;ext&gt;.meta.json   per-entry sidecar metadata
 *   index.json                          lightweight index (plus index.backup.json)
 *
 * The byte budget is min(2 GiB, max(256 MiB, totalDisk/6)) so small devices do
 * not hit low-space states from their own media cache. When the cache grows past
 * the budget (or free space falls under 512 MiB) entries are evicted — except
 * entries of the currently installed playlist, which are listed in pinnedKeys
 * so the active playlist is never deleted.
 */
public final class AssetCache {

    /**
     * Tag shared by every log line from this cache.
     */
    private static final String TAG = "MediaKiosk";
    // Upper bound of the adaptive byte budget.
    private static final long MAX_BYTES = 2L * 1024 * 1024 * 1024; // 2 GiB ceiling
    // Minimum adaptive budget so cache writes never eat into a critically-low disk.
    private static final long MIN_BUDGET_BYTES = 256L * 1024 * 1024; // 256 MiB floor
    // Free space that must remain after a cache write.
    private static final long MIN_FREE_BYTES = 512L * 1024 * 1024; // 512 MiB reserve
    // Budget is at most 1/6th of total disk, capped by MAX_BYTES.
    private static final long BUDGET_DISK_FRACTION = 6;

    public final File cacheDir;
    public final File indexFile;
    public final File backupIndexFile;
    public final Json json;
    public final CacheIndex index;
    public final Object lock = new Object();

    // Adaptive byte budget: computed once at construction from total disk space.
    public final long byteBudget;

    // Cache keys belonging to the currently installed playlist. They are exempt
    // from LRU eviction (playing media is never deleted).
    public volatile Set<String> pinnedKeys = SetsKt.emptySet();

    public AssetCache(Context context, Json json) {
        this.json = json;
        File filesDir = context.getFilesDir();

        // Compute adaptive byte budget from total disk space.
        Object resultDiskStat;
        try {
            resultDiskStat = new StatFs(filesDir.getAbsolutePath()).getTotalBytes();
        } catch (Throwable t) {
            resultDiskStat = ResultKt.createFailure(t);
        }
        // In this branch the total falls back to MAX_BYTES, which gives a budget of 2 GiB / 6 ≈
        // 341 MiB, above the 256 MiB floor.
        if (resultDiskStat instanceof Result.Failure) resultDiskStat = Long.valueOf(MAX_BYTES);
        long totalBytes = ((Number) resultDiskStat).longValue();
        // Worked budget: a 64 GiB disk gives about 10.7 GiB, capped to 2 GiB. A 1 GiB disk gives
        // about 171 MiB, raised to 256 MiB. A 6 GiB disk gives exactly 1 GiB.
        long quarterBudget = totalBytes / BUDGET_DISK_FRACTION;
        this.byteBudget = Math.min(MAX_BYTES, Math.max(MIN_BUDGET_BYTES, quarterBudget));

        cacheDir = new File(filesDir, "asset-cache");
        cacheDir.mkdirs();
        indexFile = new File(cacheDir, "index.json");
        backupIndexFile = new File(cacheDir, "index.backup.json");
        // The index must load after cacheDir, indexFile and backupIndexFile are set, because
        // loadIndex reads all three.
        this.index = loadIndex();
    }

    /**
     * Loads the cache index from disk using a crash-recovery strategy:
     *   1. Try primary index.json.
     *   2. If that throws or is unreadable, try index.backup.json.
     *   3. If both fail (or neither exists), rebuild the index by scanning for
     *      .meta.json files left by commit() and verifying their corresponding
     *      media files are present and correctly sized.
     *
     * Never crashes — emits a log warning and falls back to an empty index if
     * every recovery path fails.
     */
    private CacheIndex loadIndex() {
        // The primary is tried before the backup because the backup holds the generation before
        // the latest persistIndex.
        for (File candidate : CollectionsKt.listOf(indexFile, backupIndexFile)) {
            Object resultCandidate;
            try {
                if (candidate.isFile()) {
                    return (CacheIndex) json.decodeFromString(CacheIndex.Companion.serializer(), FilesKt.readText(candidate, Charsets.UTF_8));
                }
                // A missing candidate is not a failure, so nothing is logged and the next
                // candidate is tried.
                resultCandidate = Unit.INSTANCE;
            } catch (Throwable t) {
                resultCandidate = ResultKt.createFailure(t);
            }
            Throwable failure = resultCandidate instanceof Result.Failure ? ((Result.Failure) resultCandidate).exception : null;
            if (failure != null) {
                Log.w(TAG, "cache: unreadable " + candidate.getName() + ", trying fallback", failure);
            }
        }
        CacheIndex rebuilt = rebuildIndexFromDisk();
        if (!rebuilt.entries.isEmpty()) {
            Log.i(TAG, "cache: rebuilt index from " + rebuilt.entries.size() + " files on disk");
        }
        return rebuilt;
    }

    /**
     * Scans the cache directory for per-entry .meta.json sidecars left by
     * commit() and reconstructs a CacheIndex, verifying each entry's media file
     * is present and byte-size-correct. Broken or orphaned files are ignored
     * (they will be cleaned up by the next prune cycle).
     */
    private CacheIndex rebuildIndexFromDisk() {
        CacheIndex rebuilt = new CacheIndex();
        Map<String, CacheEntry> map = rebuilt.entries;
        File[] listing = cacheDir.listFiles();
        if (listing != null) {
            for (File file : listing) {
                if (file.isFile()) {
                    // Only sidecars are read here; media, index and temp files are skipped.
                    if (!StringsKt.endsWith(file.getName(), ".meta.json", false)) continue;
                    try {
                        d5.a_2 serializer = CacheEntry.Companion.serializer();
                        String text = FilesKt.readText(file, Charsets.UTF_8);
                        CacheEntry entry = (CacheEntry) json.decodeFromString(serializer, text);
                        File mediaFile = new File(cacheDir, entry.fileName);
                        // Rebuild checks size only, not sha256. Each entry keeps the access time
                        // stored in its sidecar.
                        if (mediaFile.isFile() && mediaFile.length() == entry.sizeBytes) {
                            map.put(entry.key, entry);
                        }
                    } catch (Throwable ignored) {
                        // Unreadable sidecars are skipped.
                    }
                }
            }
        }
        return rebuilt;
    }

    /** Returns the cached file for key, or null if absent or length-mismatched. */
    public File get(String key) {
        synchronized (lock) {
            CacheEntry entry = index.entries.get(key);
            if (entry != null) {
                File file = new File(cacheDir, entry.fileName);
                // A missing or resized file drops the entry, its file and its sidecar, so later
                // calls miss cleanly.
                if (!file.isFile() || file.length() != entry.sizeBytes) {
                    file.delete();
                    metaFileFor(entry.fileName).delete();
                    index.entries.remove(key);
                    persistIndex();
                    return null;
                }
                // Every hit rewrites index.json so the new access time survives a restart.
                entry.lastAccessMillis = System.currentTimeMillis();
                persistIndex();
                return file;
            }
            return null;
        }
    }

    /**
     * Re-verifies up to 32 entries: removes those whose file is missing,
     * length-mismatched, or fails sha256 re-verification. Then deletes files that
     * are neither index files nor referenced by a retained entry, as well as temp
     * files older than 24h. Returns counts of scanned, removed and deleted files.
     */
    public static PruneResult prune(AssetCache cache) {
        // These are the candidates to check, at most 32, and not the entries removed. Their count
        // becomes the scanned figure in PruneResult.
        List<CacheEntry> removedEntries;
        synchronized (cache.lock) {
            // Only the snapshot is taken under the lock. Hashing runs outside it so large files do
            // not block get() or commit().
            removedEntries = CollectionsKt.take(CollectionsKt.sortedWith(cache.index.entries.values(), new EntryComparator(2)), 32);
        }

        int removedCount = 0;
        for (CacheEntry entry : removedEntries) {
            File file = new File(cache.cacheDir, entry.fileName);
            if (file.isFile() && file.length() == entry.sizeBytes) {
                // Entries without a recorded checksum are kept once the size matches.
                if (entry.sha256 == null) continue;
                Object resultDigest;
                try {
                    resultDigest = FileChecksums.sha256Hex(file);
                } catch (Throwable t) {
                    resultDigest = ResultKt.createFailure(t);
                }
                // A hashing failure becomes null before it is compared with the recorded checksum.
                if (resultDigest instanceof Result.Failure) resultDigest = null;
                if (Intrinsics.areEqual(resultDigest, entry.sha256)) continue;
            }

            // This is reached when the file is missing, is resized, or fails the checksum. It
            // counts only when the media file was actually deleted.
            if (cache.remove(entry.key)) removedCount++;
        }

        Set<String> referenced;
        File[] listing;
        // Referenced names are collected after the removals, so files of entries just removed
        // count as orphans. The listing is taken under the same lock, so a file that a commit adds
        // afterwards is not taken for an orphan.
        synchronized (cache.lock) {
            Iterable<CacheEntry> values = cache.index.entries.values();
            Collection<String> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            Iterator<CacheEntry> iterator = values.iterator();
            while (iterator.hasNext()) {
                destination.add(iterator.next().fileName);
            }
            referenced = CollectionsKt.toSet(destination);
            listing = cache.cacheDir.listFiles();
        }

        int orphans = 0;
        // 24 h × 60 min × 60 s × 1000 ms.
        long oneDayMillis = 86400000L;
        if (listing != null) {
            for (File file : listing) {
                boolean isCacheInternal = StringsKt.startsWith(file.getName(), "index.", false) || Intrinsics.areEqual(file.getName(), "index.json");
                boolean isReferenced = referenced.contains(file.getName())
                        || (StringsKt.endsWith(file.getName(), ".meta.json", false) && referenced.contains(StringsKt.removeSuffix(file.getName(), ".meta.json")));
                boolean isOldTemp = StringsKt.contains(file.getName(), ".tmp.", false)
                        && System.currentTimeMillis() - file.lastModified() > oneDayMillis;
                // A temp older than a day is deleted even when it is an index temp such as
                // index.json.tmp.1f.
                if ((!isCacheInternal && !isReferenced) || isOldTemp) {
                    if (file.delete()) orphans++;
                }
            }
        }
        return new PruneResult(removedEntries.size(), removedCount, orphans);
    }

    /**
     * The single staging->index commit point. Verifies the temp file against the
     * expected size/sha256, atomically renames it into its content-addressed
     * final location, indexes it, then evicts entries (never the playlist's
     * pinned keys) if the cache exceeds the byte budget.
     */
    public File commit(String key, File tmp, String extension, String expectedSha256,
                       Long expectedSizeBytes, String downloadedFrom) throws UpdateException, IOException, NoSuchAlgorithmException {
        long size = tmp.length();
        // The expected size is enforced only when it is non-null and positive. Null or 0 skips the
        // check.
        if (expectedSizeBytes != null && expectedSizeBytes > 0L && size != expectedSizeBytes.longValue()) {
            tmp.delete();
            throw new CacheException("size mismatch for " + key + ": " + size + " != " + expectedSizeBytes);
        }

        // The digest is always computed, even with no expected value, because it is stored in the
        // entry for prune to re-verify.
        String digestHex = FileChecksums.sha256Hex(tmp);
        if (expectedSha256 != null && !expectedSha256.equalsIgnoreCase(digestHex)) {
            tmp.delete();
            throw new CacheException("sha256 mismatch for " + key);
        }

        // Content-addressed final name: sha256(key) + extension.
        MessageDigest keyDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytesFormat = key.getBytes(Charsets.UTF_8);
        byte[] keyBytes = keyDigest.digest(bytesFormat);

        StringBuilder stringBuilder = new StringBuilder();
        ((Appendable) stringBuilder).append((CharSequence) "");
        int byteCount = 0;
        for (byte b : keyBytes) {
            byteCount++;
            if (byteCount > 1) {
                ((Appendable) stringBuilder).append((CharSequence) "");
            }
            ((Appendable) stringBuilder).append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        ((Appendable) stringBuilder).append((CharSequence) "");
        String hexKey = stringBuilder.toString();

        String cleanExt = StringsKt.trim(extension).toString();
        char[] chars = new char[1];
        chars[0] = '.';

        // Strip leading dots from the extension.
        CharSequence dotlessExt;
        // This loop drops every leading '.'. For example, "..mp4" leaves "mp4" and "..." leaves an
        // empty extension, which means no suffix.
        int startIdx = 0;
        while (true) {
            if (startIdx >= cleanExt.length()) {
                dotlessExt = "";
                break;
            }
            char ch = cleanExt.charAt(startIdx);
            int cIdx = 0;
            while (true) {
                if (cIdx >= 1) {
                    cIdx = -1;
                    break;
                }
                if (ch == chars[cIdx]) {
                    break;
                }
                cIdx++;
            }

            if ((cIdx >= 0 ? 1 : 0) == 0) {
                dotlessExt = cleanExt.subSequence(startIdx, cleanExt.length());
                break;
            }
            startIdx++;
        }

        String lowercaseExt = dotlessExt.toString().toLowerCase(Locale.ROOT);
        String finalFileName = hexKey + (lowercaseExt.length() != 0 ? ".".concat(lowercaseExt) : "");
        File finalFile = new File(cacheDir, finalFileName);
        // This rejects extensions whose canonical path leaves cacheDir, such as one containing
        // "/../". The temp file is deleted first.
        File parentDir = finalFile.getCanonicalFile().getParentFile();
        if (parentDir == null || !parentDir.equals(cacheDir.getCanonicalFile())) {
            tmp.delete();
            throw new CacheException("invalid extension for " + key);
        }

        // The rename and index update share the lock, so get() never sees a file without its
        // entry.
        synchronized (lock) {
            // The old file is deleted first so renameTo is not blocked by an existing target.
            if (finalFile.exists()) finalFile.delete();
            if (!tmp.renameTo(finalFile)) {
                tmp.delete();
                throw new UpdateException("rename failed for " + key);
            }
            CacheEntry entry = new CacheEntry(key, finalFileName, size, digestHex, downloadedFrom, System.currentTimeMillis());
            index.entries.put(key, entry);
            // The sidecar is written before index.json, so after a crash between the two,
            // rebuildIndexFromDisk can still recover the entry.
            persistMetadata(index.entries.get(key));
            persistIndex();
            // The new entry is not exempt here; unless its key is pinned, it can be evicted in
            // this same call, and then the commit fails.
            evictOverBudget();
            if (!index.entries.containsKey(key)) throw new CacheException("evicted over byte budget: " + key);
        }
        return finalFile;
    }

    /**
     * LRU eviction under the byte budget. Entries of the currently installed
     * playlist (pinnedKeys) are never evicted. Caller must hold {@link #lock}.
     */
    public void evictOverBudget() {
        // Precondition: the caller holds lock, as commit() does.
        Iterator<CacheEntry> iterator = index.entries.values().iterator();
        long total = 0;
        while (iterator.hasNext()) total += iterator.next().sizeBytes;
        // At or under budget nothing is deleted and the index is not rewritten.
        if (total <= byteBudget) return;

        Iterable<CacheEntry> values = index.entries.values();
        Collection<CacheEntry> destination = new ArrayList<>();
        for (CacheEntry element : values) {
            if (!pinnedKeys.contains(element.key)) destination.add(element);
        }
        List<CacheEntry> sorted = CollectionsKt.sortedWith(destination, new EntryComparator(4));

        for (CacheEntry victim : sorted) {
            // Eviction stops as soon as the total fits, so only as many entries as needed are
            // removed.
            if (total <= byteBudget) break;
            new File(cacheDir, victim.fileName).delete();
            metaFileFor(victim.fileName).delete();
            index.entries.remove(victim.key);
            total -= victim.sizeBytes;
            Log.i(TAG, "cache: evicted " + victim.fileName + " (LRU, over byte budget)");
        }
        // The index is persisted even when every entry was pinned and nothing was removed.
        persistIndex();

        if (total > byteBudget) {
            Log.w(TAG, "cache: still over budget after eviction (all remaining entries are in the current playlist)", null);
        }
    }

    /** Removes one entry and its files. Returns true if the media file was deleted. */
    public boolean remove(String key) {
        synchronized (lock) {
            CacheEntry removed = index.entries.remove(key);
            if (removed != null) {
                // The return value reflects only the media file deletion, not the sidecar's.
                boolean deleted = new File(cacheDir, removed.fileName).delete();
                metaFileFor(removed.fileName).delete();
                persistIndex();
                return deleted;
            }
            return false;
        }
    }

    public void clear() {
        synchronized (lock) {
            for (CacheEntry entry : index.entries.values()) {
                new File(cacheDir, entry.fileName).delete();
                metaFileFor(entry.fileName).delete();
            }
            index.entries.clear();
            // The pins reset to their initial value, so a later playlist must set pinnedKeys
            // again.
            pinnedKeys = SetsKt.emptySet();
            persistIndex();
        }
    }

    public File metaFileFor(String fileName) {
        return new File(cacheDir, fileName + ".meta.json");
    }

    /**
     * Persists the lightweight index.json atomically (tmp + rename) and keeps a
     * one-generation index.backup.json (the previous index) so a corrupt primary
     * index can be recovered. The temp file is parsed back before it replaces
     * the index.
     */
    public void persistIndex() {
        Json jsonCodec = json;
        // Despite the name, this is the primary index.json; backupIndexFile is the backup.
        File backup = indexFile;
        Object resultPersist;
        try {
            String text = jsonCodec.encodeToString(CacheIndex.Companion.serializer(), index);

            // The suffix is nextInt(65536) in base 16, at most four hex digits. For example,
            // "index.json.tmp.a3f".
            File tmp = new File(cacheDir, "index.json.tmp." + Integer.toString(Random.Default.nextInt(65536), 16));
            writeFileSync(tmp, text);
            // Parsing the temp back means a bad serialization throws before the current index or
            // backup is touched.
            jsonCodec.decodeFromString(CacheIndex.Companion.serializer(), FilesKt.readText(tmp, Charsets.UTF_8));
            if (backup.isFile()) {
                // This runs before the rename so the backup reflects the primary being replaced.
                FilesKt.copyTo(backup, backupIndexFile, true, 8192);
            }
            if (!tmp.renameTo(backup)) {
                backup.delete();
                // The second attempt follows deleting the target, for when rename cannot replace
                // an existing file.
                if (!tmp.renameTo(backup)) throw new UpdateException("index rename failed", 0);
            }
            resultPersist = Unit.INSTANCE;
        } catch (Throwable t) {
            resultPersist = ResultKt.createFailure(t);
        }
        // Failures are only logged. Callers never see them and continue with the in-memory index.
        Throwable throwable = resultPersist instanceof Result.Failure ? ((Result.Failure) resultPersist).exception : null;
        if (throwable != null) {
            Log.w(TAG, "cache: failed to persist index", throwable);
        }
    }

    /**
     * Persists per-entry sidecar metadata (.meta.json next to each cached file),
     * written atomically (tmp + rename).
     */
    public void persistMetadata(CacheEntry entry) {
        Object resultMeta;
        try {
            File meta = metaFileFor(entry.fileName);
            File tmp = new File(cacheDir, meta.getName() + ".tmp." + Integer.toString(Random.Default.nextInt(65536), 16));
            writeFileSync(tmp, json.encodeToString(CacheEntry.Companion.serializer(), entry));
            if (!tmp.renameTo(meta)) {
                meta.delete();
                if (!tmp.renameTo(meta)) throw new UpdateException("metadata rename failed", 0);
            }
            resultMeta = Unit.INSTANCE;
        } catch (Throwable t) {
            resultMeta = ResultKt.createFailure(t);
        }
        Throwable throwable = resultMeta instanceof Result.Failure ? ((Result.Failure) resultMeta).exception : null;
        if (throwable != null) {
            Log.w(TAG, "cache: failed to persist metadata for " + entry.key, throwable);
        }
    }

    public static void writeFileSync(File file, String text) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            fos.write(bytes);
            // The data is flushed to the device before the caller renames the file into place, so
            // a crash cannot publish a partial file.
            fos.getFD().sync();
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                CloseableKt.closeFinally(fos, t);
            }
        }
        fos.close();
    }

    /**
     * Space preflight for cache growth. Returns true if writing
     * {@code neededBytes} may proceed: free space stays above the reserve AND the
     * cache stays within the adaptive byte budget. Otherwise non-pinned entries
     * are evicted until both hold; if it still cannot fit, false is returned so
     * the caller can refuse the write.
     */
    public boolean makeRoomFor(long neededBytes) {
        // Zero or negative requests always succeed and evict nothing.
        if (neededBytes <= 0) return true;
        // 1L << 30 = 1 GiB. Larger requests are refused without evicting anything.
        if (neededBytes > (1L << 30)) return false; // over 1 GiB: refuse immediately
        synchronized (lock) {
            File dir = cacheDir;

            long oldTotal = 0;
            for (CacheEntry entry : index.entries.values()) oldTotal += entry.sizeBytes;

            long maxBytesProjected = oldTotal + neededBytes;
            Iterable<CacheEntry> values = index.entries.values();
            Collection<CacheEntry> destination = new ArrayList<>();
            for (CacheEntry element : values) {
                if (!pinnedKeys.contains(element.key)) destination.add(element);
            }
            List<CacheEntry> sorted = CollectionsKt.sortedWith(destination, new EntryComparator(3));

            for (CacheEntry candidate : sorted) {
                // Free space is re-queried on each pass because every deletion frees disk space.
                long getAvailableBytes = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
                if (maxBytesProjected <= byteBudget && getAvailableBytes - neededBytes >= MIN_FREE_BYTES) break;
                new File(dir, candidate.fileName).delete();
                metaFileFor(candidate.fileName).delete();
                index.entries.remove(candidate.key);
                // The projection shrinks by the entry's recorded size, not by the bytes actually
                // freed.
                maxBytesProjected -= candidate.sizeBytes;
            }

            persistIndex();
            long availableBytesFinal = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
            // Evictions done above stay done even when this returns false.
            return (availableBytesFinal - neededBytes >= MIN_FREE_BYTES) && (maxBytesProjected <= byteBudget);
        }
    }
}
