/*
 * Gives every caller the same PlayerPlaylistResponseSerializer instance and therefore the same
 * descriptor.
 */
package player.api.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PlayerPlaylistResponseCompanion {
   /**
    * Gives access to the single shared PlayerPlaylistResponse serializer.
    */
   @NotNull
   public final KSerializer serializer() {
      return PlayerPlaylistResponseSerializer.INSTANCE;
   }
}
