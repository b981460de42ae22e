/*
 * Wraps the API 26 calls the watchdog and updater need: a low-importance channel and a builder
 * bound to the same [CHANNEL_ID], a foreground service start, and an install reason on the update
 * session. createChannel only builds the channel, so the caller must register it with
 * NotificationManager before a builder's notification posts to it.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/** API 26 calls: the watchdog's notification channel and service start, the update session. */
public final class OreoNotificationHelper {
  public static final String CHANNEL_ID = "alnorel_watchdog";

  /** Nothing has to be set up before the channel on API 26 and later; callers keep the step. */
  public static void prepare() {
  }

  /** The watchdog's channel: low importance, so the ongoing notification makes no sound. */
  public static NotificationChannel createChannel(String name) {
    return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
  }

  public static Notification.Builder createBuilder(Context context) {
    // The builder and the channel share [CHANNEL_ID]; a notification is only shown once a channel
    // with that ID is registered.
    return new Notification.Builder(context, CHANNEL_ID);
  }

  /** A background app may only start a service that promises to call startForeground. */
  public static void startService(Context context, Intent intent) {
    // The started service must call startForeground soon after, or the system stops it and reports
    // an error.
    context.startForegroundService(intent);
  }

  /** The update session is marked as installed at the user's (operator's) request. */
  public static void configureSession(PackageInstaller.SessionParams params) {
    params.setInstallReason(PackageManager.INSTALL_REASON_USER);
  }
}
