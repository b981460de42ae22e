/*
 * Arms a broadcast to RestartReceiver two seconds ahead, then kills its own process. A failure to
 * arm is logged and the kill still happens.
 */
package app.recovery;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import cloud.alnorel.player.watchdog.RestartReceiver;

/** Ends the process after arming an alarm that brings the watchdog and the player back. */
public final class ProcessRestarter {
  /**
   * A fixed request code with the same intent yields the same PendingIntent, so a repeated call
   * replaces the pending alarm rather than adding another.
   */
  private static final int REQUEST_CODE = 4_310;
  private static final long RELAUNCH_DELAY_MS = 2_000L;

  public static void scheduleRelaunchAndExit(Context context, String reason) {
    // The application context outlives whichever component called this.
    Context appContext = context.getApplicationContext();
    try {
      Intent intent = new Intent(appContext, RestartReceiver.class)
          .setAction(RestartReceiver.ACTION_RESTART);
      PendingIntent pi = PendingIntent.getBroadcast(appContext, REQUEST_CODE, intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      AlarmManager alarmManager =
          (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
      // RTC_WAKEUP counts in wall-clock time and wakes the device; set() may deliver somewhat
      // later than asked.
      alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RELAUNCH_DELAY_MS, pi);
    } catch (Throwable t) {
      Log.e("StreamBox", "restart: could not arm the relaunch alarm", t);
    }
    Log.w("StreamBox", "restart: " + reason + "; ending process");
    // The alarm outlives the process; the platform starts a new one to deliver it.
    Process.killProcess(Process.myPid());
  }
}
