/*
 * Immutable value for one client event: id, type, severity, occurredAt string, optional message
 * and a payload map. It is built by one of two constructors. The mask constructor is called by
 * PlayerClientEventSerializer.b after it reads the input; it fills absent fields with the same
 * defaults the serializer compares against before skipping a field on write ("info", null, an
 * empty map). The plain constructor stores all six values exactly as given.
 */
package player.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

import app.layout.ProviderFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class PlayerClientEvent {

    /**
     * The companion's serializer() hands out PlayerClientEventSerializer.INSTANCE, the same object
     * this class's mask constructor uses when a required field is missing.
     */
    public static final PlayerClientEventCompanion Companion = new PlayerClientEventCompanion();

    // Lazily created serializers of the fields; only "payload" needs one.
    public static final Lazy[] $childSerializers = {null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(13))};

    public final String id;

    public final String type;

    public final String severity;

    public final String occurredAt;

    public final String message;

    public final Map payload;

    // Deserialization constructor: each bit of mask marks a field present in the input; id, type and occurredAt are required.
    public PlayerClientEvent(int mask, String id, String type, String severity, String occurredAt, String message, Map payload) {
        // 11 is bits 1, 2 and 8. For example, mask 27 (1+2+8+16) passes this check, while mask 9
        // (no type) enters the branch, which always ends in a throw, so no event is built with a
        // required field missing.
        if (11 != (mask & 11)) {
            h5.o0_2.e(mask, 11, PlayerClientEventSerializer.INSTANCE.d());
            throw null;
        }
        this.id = id;
        this.type = type;
        // Bit 4 is severity; when it is clear the field becomes "info", which is exactly the value
        // PlayerClientEventSerializer.a tests before leaving severity out.
        if ((mask & 4) == 0) {
            this.severity = "info";
        } else {
            this.severity = severity;
        }
        this.occurredAt = occurredAt;
        if ((mask & 16) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
        // A missing payload becomes an empty map rather than null, so hashCode, which calls
        // payload.hashCode() directly, does not get null from this path.
        if ((mask & 32) == 0) {
            this.payload = MapsKt.emptyMap();
        } else {
            this.payload = payload;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerClientEvent)) {
            return false;
        }
        PlayerClientEvent playerClientEvent = (PlayerClientEvent) other;
        if (!Intrinsics.areEqual(this.id, playerClientEvent.id) || !Intrinsics.areEqual(this.type, playerClientEvent.type) || !Intrinsics.areEqual(this.severity, playerClientEvent.severity) || !Intrinsics.areEqual(this.occurredAt, playerClientEvent.occurredAt) || !Intrinsics.areEqual(this.message, playerClientEvent.message) || !Intrinsics.areEqual(this.payload, playerClientEvent.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields equals compares, in declaration order with factor 31, and
        // message contributes 0 when null. Any field added to equals must be added here as well.
        int result = a0.f_2.f(a0.f_2.f(a0.f_2.f(this.id.hashCode() * 31, 31, this.type), 31, this.severity), 31, this.occurredAt);
        String message = this.message;
        return this.payload.hashCode() + ((result + (message == null ? 0 : message.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "PlayerClientEvent(id=" + this.id + ", type=" + this.type + ", severity=" + this.severity + ", occurredAt=" + this.occurredAt + ", message=" + this.message + ", payload=" + this.payload + ")";
    }

    /**
     * Keeps every argument unchanged, with no defaults and no required-field check; the payload
     * parameter is declared as LinkedHashMap although the field accepts any Map.
     */
    public PlayerClientEvent(String id, String type, String severity, String occurredAt, String message, LinkedHashMap payload) {
        this.id = id;
        this.type = type;
        this.severity = severity;
        this.occurredAt = occurredAt;
        this.message = message;
        this.payload = payload;
    }
}
