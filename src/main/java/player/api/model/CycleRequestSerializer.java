/*
 * Converts CycleRequest to and from a kotlinx.serialization format as eight optional elements,
 * indexed 0 to 7 in the order the static block registers them. serialize writes an element only
 * when the encoder asks for defaults or the element differs from its default, which is null or an
 * empty clientEvents list. deserialize accepts elements in whatever order the decoder reports them
 * and records each one in a presence bitmask. It then passes the values and the mask to
 * CycleRequest's bitmask constructor, which fills in the defaults. Both directions take the map
 * and list serializers from CycleRequest.cachedSerializers at indexes 6 and 7.
 */
package player.api.model;

import java.util.List;
import java.util.Map;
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import org.jetbrains.annotations.NotNull;

public final class CycleRequestSerializer implements GeneratedSerializer {
   @NotNull
   public static final CycleRequestSerializer INSTANCE;
   @NotNull
   private static final SerialDescriptor descriptor;

   public void serialize(@NotNull Encoder encoder, @NotNull Object value) {
      CycleRequest request = (CycleRequest)value;
      Intrinsics.checkNotNullParameter(request, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      // Every element write must sit between beginStructure and the endStructure call at the end
      // of the method.
      CompositeEncoder output = encoder.beginStructure(descriptor);
      Lazy[] serializers = CycleRequest.cachedSerializers;
      // shouldEncodeElementDefault lets the format decide whether default values are written;
      // otherwise a null screenCode is left out. The same test repeats for each element below.
      if (output.shouldEncodeElementDefault(descriptor, 0) || request.screenCode != null) {
         output.encodeNullableSerializableElement(descriptor, 0, (SerializationStrategy)StringSerializer.INSTANCE, request.screenCode);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || request.deviceUid != null) {
         output.encodeNullableSerializableElement(descriptor, 1, (SerializationStrategy)StringSerializer.INSTANCE, request.deviceUid);
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || request.appVersion != null) {
         output.encodeNullableSerializableElement(descriptor, 2, (SerializationStrategy)StringSerializer.INSTANCE, request.appVersion);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || request.platform != null) {
         output.encodeNullableSerializableElement(descriptor, 3, (SerializationStrategy)StringSerializer.INSTANCE, request.platform);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || request.arch != null) {
         output.encodeNullableSerializableElement(descriptor, 4, (SerializationStrategy)StringSerializer.INSTANCE, request.arch);
      }

      if (output.shouldEncodeElementDefault(descriptor, 5) || request.installPath != null) {
         output.encodeNullableSerializableElement(descriptor, 5, (SerializationStrategy)StringSerializer.INSTANCE, request.installPath);
      }

      if (output.shouldEncodeElementDefault(descriptor, 6) || request.deviceInfo != null) {
         // deviceInfo's serializer comes from lazy slot 6, created on first use and then shared by
         // serialize, deserialize and childSerializers.
         output.encodeNullableSerializableElement(descriptor, 6, (KSerializer)serializers[6].getValue(), request.deviceInfo);
      }

      // clientEvents is compared by value, so any empty list counts as the default and is skipped
      // unless defaults are requested. It is written with the non-nullable encode call, since the
      // field is never null.
      if (output.shouldEncodeElementDefault(descriptor, 7) || !Intrinsics.areEqual(request.clientEvents, CollectionsKt.emptyList())) {
         output.encodeSerializableElement(descriptor, 7, (KSerializer)serializers[7].getValue(), request.clientEvents);
      }

      output.endStructure(descriptor);
   }

   @NotNull
   public CycleRequest deserialize(@NotNull Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] serializers = CycleRequest.cachedSerializers;
      // These nulls only matter for elements whose bit ends up set in seen; the CycleRequest
      // bitmask constructor ignores the value of every other element.
      String screenCode = null;
      int seen = 0;
      String deviceUid = null;
      String appVersion = null;
      boolean reading = true;
      String platform = null;
      String arch = null;
      String installPath = null;
      Map deviceInfo = null;
      List clientEvents = null;

      while(reading) {
         // decodeElementIndex returns the next element's descriptor index, or -1
         // (CompositeDecoder.DECODE_DONE) once the structure has no more elements.
         int index = input.decodeElementIndex(descriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            // The current value is passed as the previous value, so a format that repeats an
            // element can decode against the earlier result.
            screenCode = (String)input.decodeNullableSerializableElement(descriptor, 0, (DeserializationStrategy)StringSerializer.INSTANCE, screenCode);
            // The bit is set even when the decoded value is null, so an explicit null and a
            // missing screenCode both end as null.
            seen |= 1;
            break;
         case 1:
            deviceUid = (String)input.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy)StringSerializer.INSTANCE, deviceUid);
            seen |= 2;
            break;
         case 2:
            appVersion = (String)input.decodeNullableSerializableElement(descriptor, 2, (DeserializationStrategy)StringSerializer.INSTANCE, appVersion);
            seen |= 4;
            break;
         case 3:
            platform = (String)input.decodeNullableSerializableElement(descriptor, 3, (DeserializationStrategy)StringSerializer.INSTANCE, platform);
            seen |= 8;
            break;
         case 4:
            arch = (String)input.decodeNullableSerializableElement(descriptor, 4, (DeserializationStrategy)StringSerializer.INSTANCE, arch);
            seen |= 16;
            break;
         case 5:
            installPath = (String)input.decodeNullableSerializableElement(descriptor, 5, (DeserializationStrategy)StringSerializer.INSTANCE, installPath);
            seen |= 32;
            break;
         case 6:
            deviceInfo = (Map)input.decodeNullableSerializableElement(descriptor, 6, (KSerializer)serializers[6].getValue(), deviceInfo);
            seen |= 64;
            break;
         case 7:
            clientEvents = (List)input.decodeSerializableElement(descriptor, 7, (KSerializer)serializers[7].getValue(), clientEvents);
            seen |= 128;
            break;
         default:
            // An index outside 0 to 7 means the decoder reported an element that this descriptor
            // does not declare.
            throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Example: input holding only deviceUid and clientEvents gives seen = 2 | 128 = 130, so the
      // constructor nulls the other six fields.
      return new CycleRequest(seen, screenCode, deviceUid, appVersion, platform, arch, installPath, deviceInfo, clientEvents);
   }

   @NotNull
   public KSerializer[] childSerializers() {
      Lazy[] serializers = CycleRequest.cachedSerializers;
      KSerializer[] children = new KSerializer[8];
      children[0] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[1] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[2] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[3] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[4] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[5] = BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE);
      children[6] = BuiltinSerializersKt.getNullable((KSerializer)serializers[6].getValue());
      children[7] = (KSerializer)serializers[7].getValue();
      return children;
   }

   @NotNull
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      // INSTANCE is created first because the descriptor below is given a reference to it.
      INSTANCE = new CycleRequestSerializer();
      // 8 is the element count. Each addElement takes the next index, so reordering these lines
      // changes the indexes that serialize, deserialize and childSerializers rely on.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("cloud.alnorel.player.api.model.CycleRequest", (GeneratedSerializer)INSTANCE, 8);
      // The true flag marks each element optional, so input that lacks any of them still decodes.
      serialDescriptor.addElement("screenCode", true);
      serialDescriptor.addElement("deviceUid", true);
      serialDescriptor.addElement("appVersion", true);
      serialDescriptor.addElement("platform", true);
      serialDescriptor.addElement("arch", true);
      serialDescriptor.addElement("installPath", true);
      serialDescriptor.addElement("deviceInfo", true);
      serialDescriptor.addElement("clientEvents", true);
      descriptor = (SerialDescriptor)serialDescriptor;
   }
}
