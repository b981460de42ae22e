package app.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cloud.alnorel.player.watchdog.WatchdogService;

import app.update.OreoNotificationHelper;

/** Starts the watchdog service. */
public final class WatchdogStarter {

  /** Start {@link WatchdogService}, through the helper from API 26 on. */
  public static void start(Context context) {
    Intent intent = new Intent(context, WatchdogService.class);
    // From API 26 on, a background app's startService throws IllegalStateException, so that path
    // goes through the helper.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      OreoNotificationHelper.startService(context, intent);
    } else {
      context.startService(intent);
    }
  }
}
