/*
 * Converts CycleResponse to and from a kotlinx.serialization format as nine optional elements: ok,
 * serverTime, pollConfig, paired, screen, commands, playlist, deviceToken and acceptedEventIds,
 * indexed in the order the static block registers them. serialize skips each element that matches
 * the value its test treats as default, unless the encoder asks for defaults. It delegates nested
 * values to PlayerPollConfigSerializer, PlayerScreenConfigSerializer and
 * PlayerPlaylistResponseSerializer. deserialize collects elements in decoder order, sets one bit
 * per element in a presence mask, and passes the mask with the values to CycleResponse's bitmask
 * constructor. The list serializers at indexes 5 and 8 come from CycleResponse.cachedSerializers.
 */
package player.api.model;

import java.util.List;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import org.jetbrains.annotations.NotNull;

public final class CycleResponseSerializer implements GeneratedSerializer {
   @NotNull
   public static final CycleResponseSerializer INSTANCE;
   @NotNull
   private static final SerialDescriptor descriptor;

   public void serialize(@NotNull Encoder encoder, @NotNull Object value) {
      CycleResponse response = (CycleResponse)value;
      Intrinsics.checkNotNullParameter(response, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      Lazy[] childSerializers = CycleResponse.cachedSerializers;
      // ok is written only when false, or when defaults are requested, so a true ok is left out of
      // the output. paired below works the opposite way and is written only when true.
      if (output.shouldEncodeElementDefault(descriptor, 0) || !response.ok) {
         output.encodeBooleanElement(descriptor, 0, response.ok);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || response.serverTime != null) {
         output.encodeNullableSerializableElement(descriptor, 1, (SerializationStrategy)StringSerializer.INSTANCE, response.serverTime);
      }

      // pollConfig is compared by value against a fresh PlayerPollConfig(), whose fields are true,
      // 60, 300, false and 600, and a config equal to that is skipped.
      if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(response.pollConfig, new PlayerPollConfig())) {
         output.encodeSerializableElement(descriptor, 2, (SerializationStrategy)PlayerPollConfigSerializer.INSTANCE, response.pollConfig);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || response.paired) {
         output.encodeBooleanElement(descriptor, 3, response.paired);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || response.screen != null) {
         output.encodeNullableSerializableElement(descriptor, 4, (SerializationStrategy)PlayerScreenConfigSerializer.INSTANCE, response.screen);
      }

      // commands, and acceptedEventIds below, are skipped when equal to an empty list; their
      // serializers come from lazy slots 5 and 8.
      if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(response.commands, CollectionsKt.emptyList())) {
         output.encodeSerializableElement(descriptor, 5, (KSerializer)childSerializers[5].getValue(), response.commands);
      }

      if (output.shouldEncodeElementDefault(descriptor, 6) || response.playlist != null) {
         output.encodeNullableSerializableElement(descriptor, 6, (SerializationStrategy)PlayerPlaylistResponseSerializer.INSTANCE, response.playlist);
      }

      if (output.shouldEncodeElementDefault(descriptor, 7) || response.deviceToken != null) {
         output.encodeNullableSerializableElement(descriptor, 7, (SerializationStrategy)StringSerializer.INSTANCE, response.deviceToken);
      }

      if (output.shouldEncodeElementDefault(descriptor, 8) || !Intrinsics.areEqual(response.acceptedEventIds, CollectionsKt.emptyList())) {
         output.encodeSerializableElement(descriptor, 8, (KSerializer)childSerializers[8].getValue(), response.acceptedEventIds);
      }

      output.endStructure(descriptor);
   }

   @NotNull
   public CycleResponse deserialize(@NotNull Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] childSerializers = CycleResponse.cachedSerializers;
      // These starting values are placeholders; seen tells the CycleResponse constructor which of
      // the values were actually read.
      boolean ok = false;
      boolean paired = false;
      String serverTime = null;
      PlayerPollConfig pollConfig = null;
      PlayerScreenConfig screen = null;
      List commands = null;
      PlayerPlaylistResponse playlist = null;
      String deviceToken = null;
      List acceptedEventIds = null;
      boolean reading = true;
      int seen = 0;

      while(reading) {
         // -1 (CompositeDecoder.DECODE_DONE) ends the loop; every other index follows the
         // descriptor order.
         int index = input.decodeElementIndex(descriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            // Booleans are read without a previous value, so a repeated ok simply overwrites the
            // earlier one.
            ok = input.decodeBooleanElement(descriptor, 0);
            seen |= 1;
            break;
         case 1:
            serverTime = (String)input.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy)StringSerializer.INSTANCE, serverTime);
            seen |= 2;
            break;
         case 2:
            // Missing poll fields inside this element are filled by PlayerPollConfig's own bitmask
            // constructor, not here.
            pollConfig = (PlayerPollConfig)input.decodeSerializableElement(descriptor, 2, (DeserializationStrategy)PlayerPollConfigSerializer.INSTANCE, pollConfig);
            seen |= 4;
            break;
         case 3:
            paired = input.decodeBooleanElement(descriptor, 3);
            seen |= 8;
            break;
         case 4:
            screen = (PlayerScreenConfig)input.decodeNullableSerializableElement(descriptor, 4, (DeserializationStrategy)PlayerScreenConfigSerializer.INSTANCE, screen);
            seen |= 16;
            break;
         case 5:
            commands = (List)input.decodeSerializableElement(descriptor, 5, (KSerializer)childSerializers[5].getValue(), commands);
            seen |= 32;
            break;
         case 6:
            playlist = (PlayerPlaylistResponse)input.decodeNullableSerializableElement(descriptor, 6, (DeserializationStrategy)PlayerPlaylistResponseSerializer.INSTANCE, playlist);
            seen |= 64;
            break;
         case 7:
            deviceToken = (String)input.decodeNullableSerializableElement(descriptor, 7, (DeserializationStrategy)StringSerializer.INSTANCE, deviceToken);
            seen |= 128;
            break;
         case 8:
            acceptedEventIds = (List)input.decodeSerializableElement(descriptor, 8, (KSerializer)childSerializers[8].getValue(), acceptedEventIds);
            // With nine elements the bits run up to 256 (1 << 8). A response holding only ok and
            // paired gives seen = 1 | 8 = 9.
            seen |= 256;
            break;
         default:
            // Any index above 8 is an element this descriptor does not declare.
            throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      return new CycleResponse(seen, ok, serverTime, pollConfig, paired, screen, commands, playlist, deviceToken, acceptedEventIds);
   }

   @NotNull
   public KSerializer[] childSerializers() {
      Lazy[] childSerializers = CycleResponse.cachedSerializers;
      return new KSerializer[]{(KSerializer)BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), (KSerializer)PlayerPollConfigSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer)PlayerScreenConfigSerializer.INSTANCE), (KSerializer)childSerializers[5].getValue(), BuiltinSerializersKt.getNullable((KSerializer)PlayerPlaylistResponseSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), (KSerializer)childSerializers[8].getValue()};
   }

   @NotNull
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      // INSTANCE is created first because the descriptor keeps a reference to it; 9 is the element
      // count.
      INSTANCE = new CycleResponseSerializer();
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("cloud.alnorel.player.api.model.CycleResponse", (GeneratedSerializer)INSTANCE, 9);
      // Each addElement takes the next index and marks it optional, so a structure with no
      // elements still decodes.
      serialDescriptor.addElement("ok", true);
      serialDescriptor.addElement("serverTime", true);
      serialDescriptor.addElement("pollConfig", true);
      serialDescriptor.addElement("paired", true);
      serialDescriptor.addElement("screen", true);
      serialDescriptor.addElement("commands", true);
      serialDescriptor.addElement("playlist", true);
      serialDescriptor.addElement("deviceToken", true);
      serialDescriptor.addElement("acceptedEventIds", true);
      descriptor = (SerialDescriptor)serialDescriptor;
   }
}
