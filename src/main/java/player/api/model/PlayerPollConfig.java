/*
 * Holds five polling settings: an enabled flag, three intervals in seconds and a paused flag.
 * Their fixed defaults are true, 60, 300, false and 600. The no-argument constructor sets all five
 * defaults, and the bitmask constructor keeps decoded values only for fields whose bit is set,
 * padding a partial input with the same defaults. CycleResponseSerializer decides whether to omit
 * a config by comparing it against new PlayerPollConfig(), which relies on equals covering all
 * five fields.
 */
package player.api.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerPollConfig {
   public final boolean consolidatedEnabled;
   public final int playlistPollIntervalSeconds;
   public final int heartbeatIntervalSeconds;
   public final boolean paused;
   public final int pausedPollIntervalSeconds;
   @NotNull
   public static final PlayerPollConfigCompanion Companion = new PlayerPollConfigCompanion();

   // Used by the serializer; "seen" is the bitmask of the fields present in the input.
   public PlayerPollConfig(int seen, boolean consolidatedEnabled, int playlistPollIntervalSeconds, int heartbeatIntervalSeconds, boolean paused, int pausedPollIntervalSeconds) {
      // Bits follow descriptor order: 1, 2, 4, 8, 16. For example, seen = 2 with a decoded 30
      // gives intervals of 30, 300 and 600, with consolidatedEnabled true and paused false.
      if ((seen & 1) == 0) {
         this.consolidatedEnabled = true;
      } else {
         this.consolidatedEnabled = consolidatedEnabled;
      }

      if ((seen & 2) == 0) {
         this.playlistPollIntervalSeconds = 60;
      } else {
         this.playlistPollIntervalSeconds = playlistPollIntervalSeconds;
      }

      if ((seen & 4) == 0) {
         this.heartbeatIntervalSeconds = 300;
      } else {
         this.heartbeatIntervalSeconds = heartbeatIntervalSeconds;
      }

      if ((seen & 8) == 0) {
         this.paused = false;
      } else {
         this.paused = paused;
      }

      if ((seen & 16) == 0) {
         this.pausedPollIntervalSeconds = 600;
      } else {
         this.pausedPollIntervalSeconds = pausedPollIntervalSeconds;
      }

   }

   /**
    * These defaults must match the bitmask constructor and the tests in
    * PlayerPollConfigSerializer.serialize, or an encode-then-decode round trip changes the values.
    */
   public PlayerPollConfig() {
      this.consolidatedEnabled = true;
      this.playlistPollIntervalSeconds = 60;
      this.heartbeatIntervalSeconds = 300;
      this.paused = false;
      this.pausedPollIntervalSeconds = 600;
   }

   @NotNull
   public String toString() {
      return "PlayerPollConfig(consolidatedEnabled=" + this.consolidatedEnabled + ", playlistPollIntervalSeconds=" + this.playlistPollIntervalSeconds + ", heartbeatIntervalSeconds=" + this.heartbeatIntervalSeconds + ", paused=" + this.paused + ", pausedPollIntervalSeconds=" + this.pausedPollIntervalSeconds + ')';
   }

   public int hashCode() {
      // Booleans hash as 1231 or 1237, like Boolean.hashCode, and the three ints are added
      // directly, each step multiplied by 31.
      return ((((this.consolidatedEnabled ? 1231 : 1237) * 31 + this.playlistPollIntervalSeconds) * 31 + this.heartbeatIntervalSeconds) * 31 + (this.paused ? 1231 : 1237)) * 31 + this.pausedPollIntervalSeconds;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerPollConfig)) {
         return false;
      } else {
         PlayerPollConfig that = (PlayerPollConfig)other;
         if (this.consolidatedEnabled != that.consolidatedEnabled) {
            return false;
         } else if (this.playlistPollIntervalSeconds != that.playlistPollIntervalSeconds) {
            return false;
         } else if (this.heartbeatIntervalSeconds != that.heartbeatIntervalSeconds) {
            return false;
         } else if (this.paused != that.paused) {
            return false;
         } else {
            return this.pausedPollIntervalSeconds == that.pausedPollIntervalSeconds;
         }
      }
   }
}
