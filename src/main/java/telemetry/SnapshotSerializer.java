/*
 * Encodes and decodes Snapshot as a structure with one optional element, events, whose list
 * serializer comes from Snapshot.CHILD_SERIALIZERS. EventBuffer reaches it through
 * SnapshotCompanion both when loading and when persisting the outbox.
 */
package telemetry;

import kotlinx.serialization.descriptors.SerialDescriptor;

import generated.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import encoding.StreamEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import java.util.List;

import player.api.model.PlayerClientEvent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.collections.EmptyList;

public final class SnapshotSerializer implements GeneratedSerializer {
    public static final SnapshotSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        SnapshotSerializer snapshotSerializer = new SnapshotSerializer();
        INSTANCE = snapshotSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("cloud.alnorel.player.telemetry.EventBuffer.Snapshot", snapshotSerializer, 1);
        // Marked optional, so input without events still decodes, and yields an empty list.
        pluginGeneratedSerialDescriptor.addElement("events", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StreamEncoder encoder, Object value) {
        Snapshot self = (Snapshot) value;
        SerialDescriptor serialDesc = descriptor;
        StreamEncoder output = encoder.beginStructure(serialDesc);
        Lazy[] childSerializers = Snapshot.CHILD_SERIALIZERS;
        boolean shouldEncode = output.shouldEncodeDefaults(serialDesc);
        // List equality makes an empty ArrayList equal to EmptyList, so an empty outbox is written
        // as an empty object unless the encoder asks for defaults.
        List<PlayerClientEvent> list = self.events;
        // the events element is optional and skipped while it still holds its default
        if (shouldEncode || !Intrinsics.areEqual(list, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(), list);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) Snapshot.CHILD_SERIALIZERS[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder output = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = Snapshot.CHILD_SERIALIZERS;
        List list = null;
        int seenMask = 0;
        // Stays true until the decoder returns -1 for end of structure, which ends the loop.
        boolean isDone = true;
        do {
            index = output.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                isDone = false;
            } else if (index != 0) {
                // The descriptor has only index 0, so any other index is rejected.
                throw new UnknownFieldException(index);
            } else {
                // The previously decoded list is passed in as the old value, and seenMask records
                // that events was present.
                list = (List) output.decodeSerializableElement(serialDescriptor, 0, (KSerializer) childSerializers[0].getValue(), list);
                seenMask = 1;
            }
        } while (isDone);
        output.endStructure(serialDescriptor);
        // A seenMask of 0 makes the constructor substitute an empty list.
        return new Snapshot(seenMask, list);
    }
}
