/*
 * Serializable wrapper holding the event list that is written to and read from the outbox file,
 * with equality based on that list. Its serializer comes from SnapshotCompanion, and
 * CHILD_SERIALIZERS lazily supplies the element serializer for events.
 */
package telemetry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.diagnostics.ServiceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.collections.EmptyList;

import player.api.model.PlayerClientEvent;

public final class Snapshot {
    /**
     * Index 0 is the serializer for events, created on first use.
     */
    public static final Lazy[] CHILD_SERIALIZERS;
    public static final SnapshotCompanion Companion = new SnapshotCompanion();

    public final List<PlayerClientEvent> events;

    public Snapshot(ArrayList events) {
        this.events = events;
    }

    static {
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ServiceProvider(1));
        CHILD_SERIALIZERS = new Lazy[]{lazy};
    }

    /**
     * Decoding constructor, called with the mask of elements the serializer saw.
     */
    public Snapshot(int i, List list) {
        // bit 0 of the mask tells whether the events element was present
        if ((i & 1) == 0) {
            this.events = EmptyList.INSTANCE;
        } else {
            this.events = list;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Snapshot)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.events, ((Snapshot) obj).events)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.events.hashCode();
    }

    @Override
    public final String toString() {
        return "Snapshot(events=" + this.events + ')';
    }
}
