/*
 * Converts a CacheIndex to and from a single optional field at index 0, which holds the entries as
 * a list serialized with CacheEntrySerializer. Encoding flattens the map's values. Decoding
 * rebuilds the map keyed by each entry's own key, so the key stored inside an entry is the one
 * that counts.
 */
package app.asset;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for CacheIndex: the entries are written as one list and read back into the map by
 * their keys.
 */
public final class CacheIndexSerializer implements h5.x_2 {

    public static final CacheIndexSerializer INSTANCE;

    private static final f5.e_2 descriptor;

    private static final d5.a_2 entriesSerializer = new h5.d_2(CacheEntrySerializer.INSTANCE);

    static {
        CacheIndexSerializer serializer = new CacheIndexSerializer();
        INSTANCE = serializer;
        h5.q0_2 c = new h5.q0_2("app.asset.CacheIndex", serializer, 1);
        c.l("entries", true);
        descriptor = c;
    }

    @Override
    public final d5.a_2[] c() {
        return new d5.a_2[]{entriesSerializer};
    }

    @Override
    public final void a(j5.q_2 encoder, Object obj) {
        CacheIndex index = (CacheIndex) obj;
        Intrinsics.checkNotNullParameter(index, "value");
        f5.e_2 desc = descriptor;
        j5.q_2 composite = encoder.a(desc);
        // The list is a new copy of the values in the map's insertion order.
        composite.q(desc, 0, entriesSerializer, new ArrayList<>(index.entries.values()));
        composite.v(desc);
    }

    @Override
    public final Object b(g5.b_2 decoder) {
        f5.e_2 desc = descriptor;
        g5.a_2 composite = decoder.k(desc);
        List<CacheEntry> entries = null;
        boolean reading = true;
        while (reading) {
            int r = composite.r(desc);
            switch (r) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    entries = (List<CacheEntry>) composite.l(desc, 0, entriesSerializer, entries);
                    break;
                default:
                    throw new d5.d_2(r);
            }
        }
        composite.a(desc);
        CacheIndex index = new CacheIndex();
        // An index with no entries field decodes as an empty index rather than failing.
        if (entries != null) {
            for (CacheEntry entry : entries) {
                // Duplicate keys collapse: a list holding two entries with key "a" leaves only the
                // later one, at the first one's position in the map.
                index.entries.put(entry.key, entry);
            }
        }
        return index;
    }

    @Override
    public final f5.e_2 d() {
        return descriptor;
    }
}
