/*
 * A no-argument function whose kind, fixed at construction, chooses which serializer invoke
 * builds; every call constructs a new object and nothing is cached. Kinds 9 and 14 make the same
 * h5.d_2 call with different serializer instances, and the result is typed Any?, so callers cast
 * it.
 */
package serialization

import kotlinx.serialization.builtins.MapSerializer
import player.api.model.PlayerClientEventSerializer
import player.api.model.PlayerPlaylistItemSerializer

// Factory whose produced serializer depends on kind
class SerializerProvider(val kind: Int) : () -> Any? {

    /**
     * Kind 8 serializes the device-info map, kind 9 the client-event list and kind 14 the
     * playlist items.
     */
    override fun invoke(): Any? = when (kind) {
        8 -> d5.Adapter(MapSerializer(h5.a1_2.a, h5.a1_2.a))
        9 -> h5.d_2(PlayerClientEventSerializer.INSTANCE)
        14 -> h5.d_2(PlayerPlaylistItemSerializer.INSTANCE)
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
