/*
 * Holds a playlist response: a screen config, a playlist, a reference epoch string, a suspended
 * flag with an optional reason, and an optional device token. One constructor takes every value
 * directly. The bitmask constructor rejects input lacking screen or referenceEpoch, and fills any
 * other absent field with an empty list, false or null. copyWithPlaylist builds a new response
 * that differs only in its playlist. Equality and hashing cover all six fields, and the playlist
 * element's serializer is shared through cachedSerializers at index 1.
 */
package player.api.model;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import serialization.SerializerProvider;

public final class PlayerPlaylistResponse {
   public final PlayerScreenConfig screen;
   public final List playlist;
   public final String referenceEpoch;
   public final boolean suspended;
   public final String suspendedReason;
   public final String deviceToken;
   @NotNull
   public static final PlayerPlaylistResponseCompanion Companion = new PlayerPlaylistResponseCompanion();
   // Lazily created element serializers, indexed like the serial descriptor; only the playlist needs one.
   public static final Lazy[] cachedSerializers = (new Lazy[]{(Lazy)null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(14)), (Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null});

   public PlayerPlaylistResponse(@NotNull PlayerScreenConfig screen, @NotNull List playlist, @NotNull String referenceEpoch, boolean suspended, @Nullable String suspendedReason, @Nullable String deviceToken) {
      this.screen = screen;
      this.playlist = playlist;
      this.referenceEpoch = referenceEpoch;
      this.suspended = suspended;
      this.suspendedReason = suspendedReason;
      this.deviceToken = deviceToken;
   }

   // Used by the serializer; "seen" is the bitmask of the fields present in the input.
   public PlayerPlaylistResponse(int seen, PlayerScreenConfig screen, List playlist, String referenceEpoch, boolean suspended, @Nullable String suspendedReason, @Nullable String deviceToken) {
      // 5 is bit 1 (screen) plus bit 4 (referenceEpoch), the two required elements. For example,
      // seen = 3 gives 3 & 5 = 1, so a MissingFieldException is thrown.
      if (5 != (seen & 5)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 5, PlayerPlaylistResponseSerializer.INSTANCE.getDescriptor());
      }

      // No bit test is needed here, because the check above guarantees that screen and
      // referenceEpoch were read.
      this.screen = screen;
      if ((seen & 2) == 0) {
         // A missing playlist becomes an empty list, never null.
         this.playlist = (List)CollectionsKt.emptyList();
      } else {
         this.playlist = playlist;
      }

      this.referenceEpoch = referenceEpoch;
      if ((seen & 8) == 0) {
         this.suspended = false;
      } else {
         this.suspended = suspended;
      }

      if ((seen & 16) == 0) {
         this.suspendedReason = (String)null;
      } else {
         this.suspendedReason = suspendedReason;
      }

      if ((seen & 32) == 0) {
         this.deviceToken = (String)null;
      } else {
         this.deviceToken = deviceToken;
      }

   }

   @NotNull
   public static PlayerPlaylistResponse copyWithPlaylist(PlayerPlaylistResponse response, List playlist) {
      PlayerScreenConfig screen = response.screen;
      String referenceEpoch = response.referenceEpoch;
      boolean suspended = response.suspended;
      String suspendedReason = response.suspendedReason;
      String deviceToken = response.deviceToken;
      Intrinsics.checkNotNullParameter(screen, "screen");
      Intrinsics.checkNotNullParameter(playlist, "playlist");
      Intrinsics.checkNotNullParameter(referenceEpoch, "referenceEpoch");
      return new PlayerPlaylistResponse(screen, playlist, referenceEpoch, suspended, suspendedReason, deviceToken);
   }

   @NotNull
   public String toString() {
      return "PlayerPlaylistResponse(screen=" + this.screen + ", playlist=" + this.playlist + ", referenceEpoch=" + this.referenceEpoch + ", suspended=" + this.suspended + ", suspendedReason=" + this.suspendedReason + ", deviceToken=" + this.deviceToken + ')';
   }

   public int hashCode() {
      int result = this.screen.hashCode() * 31;
      // Fields are combined in declaration order with multiplier 31. suspended contributes 1231 or
      // 1237, as Boolean.hashCode does, and null strings count as 0.
      result = (((this.playlist.hashCode() + result) * 31 + this.referenceEpoch.hashCode()) * 31 + (this.suspended ? 1231 : 1237)) * 31;
      String suspendedReason = this.suspendedReason;
      result = (result + (suspendedReason == null ? 0 : suspendedReason.hashCode())) * 31;
      String deviceToken = this.deviceToken;
      return result + (deviceToken != null ? deviceToken.hashCode() : 0);
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerPlaylistResponse)) {
         return false;
      } else {
         PlayerPlaylistResponse that = (PlayerPlaylistResponse)other;
         // Fields are compared in declaration order and the first mismatch returns false; the
         // playlist is compared by list content.
         if (!Intrinsics.areEqual(this.screen, that.screen)) {
            return false;
         } else if (!Intrinsics.areEqual(this.playlist, that.playlist)) {
            return false;
         } else if (!Intrinsics.areEqual(this.referenceEpoch, that.referenceEpoch)) {
            return false;
         } else if (this.suspended != that.suspended) {
            return false;
         } else if (!Intrinsics.areEqual(this.suspendedReason, that.suspendedReason)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.deviceToken, that.deviceToken);
         }
      }
   }
}
