/*
 * Exposes the one shared serializer used to encode and decode Snapshot.
 */
package telemetry;

import kotlinx.serialization.KSerializer;

public final class SnapshotCompanion {
    public final KSerializer serializer() {
        return SnapshotSerializer.INSTANCE;
    }
}
