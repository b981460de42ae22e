/*
 * Converts a CacheEntry to and from six fields addressed by index. Encoding writes the six in
 * index order. Decoding takes indices in whatever order they arrive until -1, keeping the last
 * value for each, then builds the entry. A bit for each required field records which ones were
 * seen, so a missing key, fileName or sizeBytes fails instead of producing an entry with a null in
 * it.
 */
package app.asset;

import h5.a1_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for CacheEntry. key, fileName and sizeBytes are required; sha256 and downloadedFrom
 * may be null; lastAccessMillis defaults to 0.
 */
public final class CacheEntrySerializer implements h5.x_2 {

    public static final CacheEntrySerializer INSTANCE;

    private static final f5.e_2 descriptor;

    static {
        CacheEntrySerializer serializer = new CacheEntrySerializer();
        INSTANCE = serializer;
        // The index each name gets below is the index used by c(), a() and b().
        h5.q0_2 c = new h5.q0_2("app.asset.CacheEntry", serializer, 6);
        c.l("key", false);
        c.l("fileName", false);
        c.l("sizeBytes", false);
        c.l("sha256", true);
        c.l("downloadedFrom", true);
        c.l("lastAccessMillis", true);
        descriptor = c;
    }

    @Override
    public final d5.a_2[] c() {
        // The six child serializers are listed in field-index order, so position n here describes
        // index n.
        return new d5.a_2[]{a1_2.a, a1_2.a, h5.j0_2.a, a.a_2.Z(a1_2.a), a.a_2.Z(a1_2.a), h5.j0_2.a};
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        CacheEntry entry = (CacheEntry) obj;
        Intrinsics.checkNotNullParameter(entry, "value");
        f5.e_2 desc = descriptor;
        j5.q_2 composite = encoder.a(desc);
        composite.u(desc, 0, entry.key);
        composite.u(desc, 1, entry.fileName);
        composite.q(desc, 2, h5.j0_2.a, entry.sizeBytes);
        composite.p(desc, 3, a1_2.a, entry.sha256);
        composite.p(desc, 4, a1_2.a, entry.downloadedFrom);
        composite.q(desc, 5, h5.j0_2.a, entry.lastAccessMillis);
        composite.v(desc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 desc = descriptor;
        g5.a_2 composite = decoder.k(desc);
        String key = null;
        String fileName = null;
        Long sizeBytes = null;
        String sha256 = null;
        String downloadedFrom = null;
        // An input without lastAccessMillis keeps 0, so under EntryComparator's LRU kinds that
        // entry sorts ahead of every entry read since the epoch.
        Long lastAccessMillis = 0L;
        // Bits 1, 2 and 4 mark key, fileName and sizeBytes; the optional indices set no bit.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int r = composite.r(desc);
            switch (r) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    key = composite.s(desc, 0);
                    seen |= 1;
                    break;
                case 1:
                    fileName = composite.s(desc, 1);
                    seen |= 2;
                    break;
                case 2:
                    sizeBytes = (Long) composite.l(desc, 2, h5.j0_2.a, sizeBytes);
                    seen |= 4;
                    break;
                case 3:
                    sha256 = (String) composite.c(desc, 3, a1_2.a, sha256);
                    break;
                case 4:
                    downloadedFrom = (String) composite.c(desc, 4, a1_2.a, downloadedFrom);
                    break;
                case 5:
                    lastAccessMillis = (Long) composite.l(desc, 5, h5.j0_2.a, lastAccessMillis);
                    break;
                default:
                    // Any index outside -1 to 5 ends decoding with an exception.
                    throw new d5.d_2(r);
            }
        }
        composite.a(desc);
        // key, fileName and sizeBytes (mask 7) are required.
        if ((seen & 7) != 7) {
            h5.o0_2.e(seen, 7, desc);
            throw null;
        }
        // sizeBytes is non-null here because its bit passed the mask test, so unboxing it cannot
        // fail.
        return new CacheEntry(key, fileName, sizeBytes, sha256, downloadedFrom, lastAccessMillis);
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
