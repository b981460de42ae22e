/*
 * Converts PlayerPollConfig to and from a kotlinx.serialization format as five optional primitive
 * elements, indexed in the order the static block registers them. serialize writes a field only
 * when the encoder asks for defaults or the field differs from its default (true, 60, 300, false,
 * 600). As a result, a default config encodes as an empty structure. deserialize records each
 * element it reads in a presence bitmask and passes the mask to PlayerPollConfig's bitmask
 * constructor, which restores the defaults for the rest.
 */
package player.api.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import org.jetbrains.annotations.NotNull;

public final class PlayerPollConfigSerializer implements GeneratedSerializer {
   @NotNull
   public static final PlayerPollConfigSerializer INSTANCE;
   @NotNull
   private static final SerialDescriptor descriptor;

   public void serialize(@NotNull Encoder encoder, @NotNull Object value) {
      PlayerPollConfig config = (PlayerPollConfig)value;
      Intrinsics.checkNotNullParameter(config, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // consolidatedEnabled defaults to true, so only false is written. The int tests below
      // compare against the same literals the PlayerPollConfig constructors use.
      if (output.shouldEncodeElementDefault(descriptor, 0) || !config.consolidatedEnabled) {
         output.encodeBooleanElement(descriptor, 0, config.consolidatedEnabled);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || config.playlistPollIntervalSeconds != 60) {
         output.encodeIntElement(descriptor, 1, config.playlistPollIntervalSeconds);
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || config.heartbeatIntervalSeconds != 300) {
         output.encodeIntElement(descriptor, 2, config.heartbeatIntervalSeconds);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || config.paused) {
         output.encodeBooleanElement(descriptor, 3, config.paused);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || config.pausedPollIntervalSeconds != 600) {
         output.encodeIntElement(descriptor, 4, config.pausedPollIntervalSeconds);
      }

      output.endStructure(descriptor);
   }

   @NotNull
   public PlayerPollConfig deserialize(@NotNull Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      boolean reading = true;
      int seen = 0;
      // These zeros never reach the result for absent fields, because the bitmask constructor
      // replaces those fields with their defaults.
      boolean consolidatedEnabled = false;
      int playlistPollIntervalSeconds = 0;
      int heartbeatIntervalSeconds = 0;
      boolean paused = false;
      int pausedPollIntervalSeconds = 0;

      while(reading) {
         // -1 ends the loop; each case reads a primitive directly and sets bit 1 << index.
         int index = input.decodeElementIndex(descriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            consolidatedEnabled = input.decodeBooleanElement(descriptor, 0);
            seen |= 1;
            break;
         case 1:
            playlistPollIntervalSeconds = input.decodeIntElement(descriptor, 1);
            seen |= 2;
            break;
         case 2:
            heartbeatIntervalSeconds = input.decodeIntElement(descriptor, 2);
            seen |= 4;
            break;
         case 3:
            paused = input.decodeBooleanElement(descriptor, 3);
            seen |= 8;
            break;
         case 4:
            pausedPollIntervalSeconds = input.decodeIntElement(descriptor, 4);
            seen |= 16;
            break;
         default:
            // Indexes beyond 4 are not declared by this descriptor.
            throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Example: input holding only paused = true gives seen = 8. The result keeps paused true and
      // takes consolidatedEnabled true and intervals of 60, 300 and 600.
      return new PlayerPollConfig(seen, consolidatedEnabled, playlistPollIntervalSeconds, heartbeatIntervalSeconds, paused, pausedPollIntervalSeconds);
   }

   @NotNull
   public KSerializer[] childSerializers() {
      return new KSerializer[]{(KSerializer)BooleanSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE};
   }

   @NotNull
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      // INSTANCE is created before the descriptor, which is given a reference to it. 5 is the
      // element count, and each addElement takes the next index and marks it optional.
      INSTANCE = new PlayerPollConfigSerializer();
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("cloud.alnorel.player.api.model.PlayerPollConfig", (GeneratedSerializer)INSTANCE, 5);
      serialDescriptor.addElement("consolidatedEnabled", true);
      serialDescriptor.addElement("playlistPollIntervalSeconds", true);
      serialDescriptor.addElement("heartbeatIntervalSeconds", true);
      serialDescriptor.addElement("paused", true);
      serialDescriptor.addElement("pausedPollIntervalSeconds", true);
      descriptor = (SerialDescriptor)serialDescriptor;
   }
}
