package app.recovery;

import android.os.Handler;
import android.os.SystemClock;

import app.player.PlayerIntentFactory;

import cloud.alnorel.player.watchdog.WatchdogService;

import app.diagnostics.AppLocator;
import app.diagnostics.PlayerStats;

import kotlin.Pair;

import telemetry.EventBuffer;
import kotlin.collections.MapsKt;

/**
 * Periodic watchdog check. Restarts the process when the main-thread heartbeat ({@link
 * PlayerStats#lastRenderRealtimeMs}) is stale and relaunches the player activity when it is not
 * visible; reschedules itself every 30 seconds.
 */
public final class WatchdogTask implements Runnable {
  public final WatchdogService service;

  public WatchdogTask(WatchdogService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    try {
      long nowMs = SystemClock.elapsedRealtime();
      // Holds the last beat in elapsedRealtime milliseconds. Zero or less means no beat yet, and
      // that never triggers a restart.
      long lastBeatMs = PlayerStats.lastRenderRealtimeMs.get();
      // No main-thread beat for two minutes: report it and restart the process.
      if (lastBeatMs > 0 && nowMs - lastBeatMs > 120_000) {
        int restarts = PlayerStats.errorCount.incrementAndGet();
        int totalRestarts = AppLocator.getDeviceStore().incrementCounter("watchdog_restart_count");
        EventBuffer telemetry = AppLocator.getEventBuffer();
        String sessionId = PlayerStats.currentItemKey;
        Pair[] pairs = {
          new Pair("processRestarts", String.valueOf(restarts)),
          new Pair("totalRestarts", String.valueOf(totalRestarts)),
          new Pair("itemKey", sessionId == null ? "" : sessionId)
        };
        EventBuffer.addEvent$default(telemetry, "watchdog_restart", "error",
            null, MapsKt.mapOf(pairs), 4);
        String staleMessage = "watchdog: main-thread beat stale; restarting process (#"
            + restarts + ")";
        android.util.Log.e("StreamBox", staleMessage, null);
        ProcessRestarter.scheduleRelaunchAndExit(service, "stale_main_thread");
      }
      // Compared with elapsedRealtime, so startRealtimeMillis must come from the same clock.
      long main = PlayerStats.startRealtimeMillis;
      long timeSinceStartMs = nowMs - main;
      // Not visible past the launch grace period and debounced after an attempt to re-launch.
      if (!PlayerStats.enabled && timeSinceStartMs >= 45_000
          && nowMs - service.lastLaunchAttemptElapsedMs >= 60_000) {
        // Stamped before startActivity, so a launch that throws still waits 60 s before the next
        // try.
        service.lastLaunchAttemptElapsedMs = nowMs;
        String message = "watchdog: player activity is not visible; relaunching";
        android.util.Log.w("StreamBox", message, null);
        service.startActivity(
            PlayerIntentFactory.create(
                service));
      }
    } catch (Exception e) {
      android.util.Log.e("StreamBox", "watchdog check failed", e);
    } finally {
      // In finally, so the check reschedules even when it throws. A stale beat is therefore seen
      // 120 to 150 s after the last one.
      Handler handler = service.handler;
      handler.postDelayed(this, 30 * 1000L);
    }
  }
}
