/*
 * Returns the shared PlayerPollConfigSerializer instance used to encode and decode
 * PlayerPollConfig values.
 */
package player.api.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PlayerPollConfigCompanion {
   @NotNull
   public final KSerializer serializer() {
      return PlayerPollConfigSerializer.INSTANCE;
   }
}
