/*
 * Returns the shared CycleRequestSerializer instance for encoding and decoding CycleRequest
 * values.
 */
package player.api.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CycleRequestCompanion {
   @NotNull
   public final KSerializer serializer() {
      return CycleRequestSerializer.INSTANCE;
   }
}
