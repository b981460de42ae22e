package app.layout

import kotlinx.serialization.builtins.MapSerializer
import player.api.model.PlayerCommandSerializer

// Factory whose produced value depends on kind
class ProviderFactory(val kind: Int) : () -> Any? {

    /**
     * Kind 13 serializes a client event's payload map and kind 15 a status response's commands.
     */
    override fun invoke(): Any? = when (kind) {
        13 -> d5.Adapter(MapSerializer(h5.a1_2.a, h5.a1_2.a))
        15 -> h5.d_2(PlayerCommandSerializer.INSTANCE)
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
