/*
 * Holds an eight-field request: a screen code, a device id, an app version, a platform, an arch,
 * an install path, a device-info map and a list of client events. It has two constructors. The
 * first takes a presence bitmask from CycleRequestSerializer and swaps any absent field for null,
 * or for an empty list in the case of clientEvents. The second is for code that builds a request
 * itself; it fixes appVersion and leaves installPath null. cachedSerializers holds the map and
 * list element serializers, which CycleRequestSerializer reads by descriptor index. Equality and
 * hashing cover all eight fields.
 */
package player.api.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import serialization.SerializerProvider;

public final class CycleRequest {
   @Nullable
   public final String screenCode;
   @Nullable
   public final String deviceUid;
   @Nullable
   public final String appVersion;
   @Nullable
   public final String platform;
   @Nullable
   public final String arch;
   @Nullable
   public final String installPath;
   @Nullable
   public final Map deviceInfo;
   @NotNull
   public final List clientEvents;
   @NotNull
   public static final CycleRequestCompanion Companion = new CycleRequestCompanion();
   // Lazily created element serializers, indexed like the serial descriptor.
   public static final Lazy[] cachedSerializers;

   static {
      SerializerProvider deviceInfoProvider = new SerializerProvider(8);
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      // Slots 0 to 5 stay null because the string elements use StringSerializer directly. Slots 6
      // and 7 hold the serializers for deviceInfo and clientEvents, and each is built on its first
      // getValue. PUBLICATION mode lets concurrent first calls each run the provider, but only the
      // first result is kept.
      cachedSerializers = (new Lazy[]{(Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null, LazyKt.lazy(mode, deviceInfoProvider), LazyKt.lazy(mode, new SerializerProvider(9))});
   }

   // Used by the serializer; "seen" is the bitmask of the fields present in the input.
   public CycleRequest(int seen, String screenCode, String deviceUid, String appVersion, String platform, String arch, String installPath, Map deviceInfo, List clientEvents) {
      // Bit 1 << i matches descriptor element i. For example, seen = 18 (2 | 16) keeps only
      // deviceUid and arch. The other strings and deviceInfo end up null, and clientEvents becomes
      // the empty list.
      if ((seen & 1) == 0) {
         this.screenCode = (String)null;
      } else {
         this.screenCode = screenCode;
      }

      if ((seen & 2) == 0) {
         this.deviceUid = (String)null;
      } else {
         this.deviceUid = deviceUid;
      }

      if ((seen & 4) == 0) {
         this.appVersion = (String)null;
      } else {
         this.appVersion = appVersion;
      }

      if ((seen & 8) == 0) {
         this.platform = (String)null;
      } else {
         this.platform = platform;
      }

      if ((seen & 16) == 0) {
         this.arch = (String)null;
      } else {
         this.arch = arch;
      }

      if ((seen & 32) == 0) {
         this.installPath = (String)null;
      } else {
         this.installPath = installPath;
      }

      if ((seen & 64) == 0) {
         this.deviceInfo = (Map)null;
      } else {
         this.deviceInfo = deviceInfo;
      }

      if ((seen & 128) == 0) {
         // After this constructor, clientEvents is never null: an absent element becomes the empty
         // list. The serializer also skips that same value on output, so an encode-then-decode
         // round trip keeps it.
         this.clientEvents = (List)CollectionsKt.emptyList();
      } else {
         this.clientEvents = clientEvents;
      }

   }

   // The app version is fixed to this build's version and no install path is sent.
   public CycleRequest(@Nullable String screenCode, @Nullable String deviceUid, @Nullable String platform, @Nullable String arch, @Nullable LinkedHashMap deviceInfo, @NotNull List clientEvents) {
      this.screenCode = screenCode;
      this.deviceUid = deviceUid;
      this.appVersion = "1.0.1";
      this.platform = platform;
      this.arch = arch;
      this.installPath = null;
      this.deviceInfo = deviceInfo;
      this.clientEvents = clientEvents;
   }

   @NotNull
   public String toString() {
      return "CycleRequest(screenCode=" + this.screenCode + ", deviceUid=" + this.deviceUid + ", appVersion=" + this.appVersion + ", platform=" + this.platform + ", arch=" + this.arch + ", installPath=" + this.installPath + ", deviceInfo=" + this.deviceInfo + ", clientEvents=" + this.clientEvents + ')';
   }

   public int hashCode() {
      // Field hashes are combined in declaration order with multiplier 31, and a null field counts
      // as 0. So a request whose seven nullable fields are all null hashes to
      // clientEvents.hashCode() alone.
      int deviceInfoHash = 0;
      String text = this.screenCode;
      int screenCodeHash;
      if (text == null) {
         screenCodeHash = 0;
      } else {
         screenCodeHash = text.hashCode();
      }

      text = this.deviceUid;
      int deviceUidHash;
      if (text == null) {
         deviceUidHash = 0;
      } else {
         deviceUidHash = text.hashCode();
      }

      text = this.appVersion;
      int appVersionHash;
      if (text == null) {
         appVersionHash = 0;
      } else {
         appVersionHash = text.hashCode();
      }

      text = this.platform;
      int platformHash;
      if (text == null) {
         platformHash = 0;
      } else {
         platformHash = text.hashCode();
      }

      text = this.arch;
      int archHash;
      if (text == null) {
         archHash = 0;
      } else {
         archHash = text.hashCode();
      }

      text = this.installPath;
      int installPathHash;
      if (text == null) {
         installPathHash = 0;
      } else {
         installPathHash = text.hashCode();
      }

      Map deviceInfo = this.deviceInfo;
      if (deviceInfo != null) {
         deviceInfoHash = deviceInfo.hashCode();
      }

      return (((((((screenCodeHash * 31 + deviceUidHash) * 31 + appVersionHash) * 31 + platformHash) * 31 + archHash) * 31 + installPathHash) * 31 + deviceInfoHash) * 31) + this.clientEvents.hashCode();
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CycleRequest)) {
         return false;
      } else {
         CycleRequest that = (CycleRequest)other;
         // Fields are compared in declaration order, stopping at the first mismatch.
         // Intrinsics.areEqual treats two nulls as equal, and the map and list use their own
         // equals, so content decides, not identity.
         if (!Intrinsics.areEqual(this.screenCode, that.screenCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deviceUid, that.deviceUid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.appVersion, that.appVersion)) {
            return false;
         } else if (!Intrinsics.areEqual(this.platform, that.platform)) {
            return false;
         } else if (!Intrinsics.areEqual(this.arch, that.arch)) {
            return false;
         } else if (!Intrinsics.areEqual(this.installPath, that.installPath)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deviceInfo, that.deviceInfo)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.clientEvents, that.clientEvents);
         }
      }
   }
}
