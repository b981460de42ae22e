/*
 * Encodes and decodes PlayerPlaylistResponse as six indexed elements, whose order is fixed by the
 * descriptor built in the static block. serialize always writes screen and referenceEpoch. It
 * writes playlist, suspended, suspendedReason and deviceToken only when they differ from their
 * defaults or the encoder asks for defaults. deserialize reads elements in any order until the
 * decoder reports the end, and records each element it saw as one bit in a mask that goes to the
 * constructor with the values. childSerializers must list serializers in the same index order.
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

/**
 * Serializer for PlayerPlaylistResponse. screen and referenceEpoch are required; the other
 * elements are written only when they differ from their defaults.
 */
public final class PlayerPlaylistResponseSerializer implements GeneratedSerializer {
   @NotNull
   public static final PlayerPlaylistResponseSerializer INSTANCE;
   @NotNull
   private static final SerialDescriptor descriptor;

   public void serialize(@NotNull Encoder encoder, @NotNull Object value) {
      PlayerPlaylistResponse response = (PlayerPlaylistResponse)value;
      Intrinsics.checkNotNullParameter(response, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // The Lazy at index 1 supplies the serializer for the playlist list.
      Lazy[] serializers = PlayerPlaylistResponse.cachedSerializers;
      output.encodeSerializableElement(descriptor, 0, (SerializationStrategy)PlayerScreenConfigSerializer.INSTANCE, response.screen);
      // The comparison is list equality, so any empty list counts as the default and is left out.
      if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(response.playlist, CollectionsKt.emptyList())) {
         output.encodeSerializableElement(descriptor, 1, (KSerializer)serializers[1].getValue(), response.playlist);
      }

      output.encodeStringElement(descriptor, 2, response.referenceEpoch);
      // With suspended false and defaults not requested, the key is omitted.
      if (output.shouldEncodeElementDefault(descriptor, 3) || response.suspended) {
         output.encodeBooleanElement(descriptor, 3, response.suspended);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || response.suspendedReason != null) {
         output.encodeNullableSerializableElement(descriptor, 4, (SerializationStrategy)StringSerializer.INSTANCE, response.suspendedReason);
      }

      if (output.shouldEncodeElementDefault(descriptor, 5) || response.deviceToken != null) {
         output.encodeNullableSerializableElement(descriptor, 5, (SerializationStrategy)StringSerializer.INSTANCE, response.deviceToken);
      }

      output.endStructure(descriptor);
   }

   @NotNull
   public PlayerPlaylistResponse deserialize(@NotNull Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] serializers = PlayerPlaylistResponse.cachedSerializers;
      PlayerScreenConfig screen = null;
      List playlist = null;
      String referenceEpoch = null;
      boolean suspended = false;
      String suspendedReason = null;
      String deviceToken = null;
      boolean reading = true;
      int seen = 0;

      while(reading) {
         int index = input.decodeElementIndex(descriptor);
         switch(index) {
         // -1 is the decoder's end-of-structure value, which ends the loop.
         case -1:
            reading = false;
            break;
         case 0:
            // The value read so far is passed along as the previous value.
            screen = (PlayerScreenConfig)input.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)PlayerScreenConfigSerializer.INSTANCE, screen);
            // Each element sets its own bit: screen 1, playlist 2, referenceEpoch 4, suspended 8,
            // suspendedReason 16, deviceToken 32; an input with only screen and referenceEpoch
            // gives 5.
            seen |= 1;
            break;
         case 1:
            playlist = (List)input.decodeSerializableElement(descriptor, 1, (KSerializer)serializers[1].getValue(), playlist);
            seen |= 2;
            break;
         case 2:
            referenceEpoch = input.decodeStringElement(descriptor, 2);
            seen |= 4;
            break;
         case 3:
            suspended = input.decodeBooleanElement(descriptor, 3);
            seen |= 8;
            break;
         case 4:
            suspendedReason = (String)input.decodeNullableSerializableElement(descriptor, 4, (DeserializationStrategy)StringSerializer.INSTANCE, suspendedReason);
            seen |= 16;
            break;
         case 5:
            deviceToken = (String)input.decodeNullableSerializableElement(descriptor, 5, (DeserializationStrategy)StringSerializer.INSTANCE, deviceToken);
            seen |= 32;
            break;
         default:
            // Reached only when the decoder returns an index outside 0 to 5.
            throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Elements that were absent are passed as null or false; the mask tells the constructor
      // which ones were actually read.
      return new PlayerPlaylistResponse(seen, screen, playlist, referenceEpoch, suspended, suspendedReason, deviceToken);
   }

   @NotNull
   public KSerializer[] childSerializers() {
      Lazy[] serializers = PlayerPlaylistResponse.cachedSerializers;
      // The last two elements are wrapped as nullable, matching the nullable reads and writes of
      // suspendedReason and deviceToken.
      return new KSerializer[]{(KSerializer)PlayerScreenConfigSerializer.INSTANCE, (KSerializer)serializers[1].getValue(), (KSerializer)StringSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE)};
   }

   @NotNull
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      // INSTANCE is created first because the descriptor below takes it as its serializer.
      INSTANCE = new PlayerPlaylistResponseSerializer();
      // Element order is the constructor's; screen and referenceEpoch are not optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("cloud.alnorel.player.api.model.PlayerPlaylistResponse", (GeneratedSerializer)INSTANCE, 6);
      // The flag marks whether the element may be missing on decode; only screen and
      // referenceEpoch are false.
      serialDescriptor.addElement("screen", false);
      serialDescriptor.addElement("playlist", true);
      serialDescriptor.addElement("referenceEpoch", false);
      serialDescriptor.addElement("suspended", true);
      serialDescriptor.addElement("suspendedReason", true);
      serialDescriptor.addElement("deviceToken", true);
      descriptor = (SerialDescriptor)serialDescriptor;
   }
}
