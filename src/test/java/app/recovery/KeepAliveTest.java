/*
 * Exercises the recovery paths that keep the player running under Robolectric. A boot broadcast
 * starts the watchdog service and the player activity and arms restart alarms, and receivers
 * ignore other actions. A watchdog tick relaunches a hidden player or restarts the process on a
 * stale main-thread beat, and the crash handler writes a bounded crash log. Each test reads its
 * effects from shadow state: started services and activities are popped from the shadow
 * application's queues, alarms come from the shadow AlarmManager, and counters and events come
 * from the device store and event buffer reached through AppLocator.
 */
package app.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import app.diagnostics.AppLocator;
import app.diagnostics.PlayerStats;
import cloud.alnorel.player.boot.BootReceiver;
import cloud.alnorel.player.ui.PlayerActivity;
import cloud.alnorel.player.watchdog.RestartReceiver;
import cloud.alnorel.player.watchdog.WatchdogService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import player.api.model.PlayerClientEvent;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
  /**
   * Robolectric sets up the application per test and JUnit builds a new instance per test, so
   * these shadows always belong to the current test's application.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadowApp = shadowOf(app);
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

  /**
   * Pops the next started-service intent and returns its class name, or null when none is queued;
   * because it pops, the next call sees the following start, not the same one.
   */
  private String nextServiceClass() {
    Intent intent = shadowApp.getNextStartedService();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private String nextActivityClass() {
    Intent intent = shadowApp.getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  /**
   * Linear scan of the event buffer; it only answers whether an event of that type exists, not how
   * many there are.
   */
  private boolean hasEvent(String type) {
    for (PlayerClientEvent event : AppLocator.getEventBuffer().events) {
      if (event.type.equals(type)) return true;
    }
    return false;
  }

  @Test
  public void bootStartsWatchdogAndPlayerAndArmsRestartAlarms() throws Exception {
    // The manifest's receivers get the broadcast and the alarm, as on a device.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
    // Broadcast delivery is posted to the main looper; idling it runs the receivers before the
    // queues are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(WatchdogService.class.getName(), nextServiceClass());
    assertEquals(PlayerActivity.class.getName(), nextActivityClass());
    List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
    // Exactly three alarms after boot; the test then fires the first of them.
    assertEquals(3, armed.size());

    // A retry alarm reaches RestartReceiver, which starts both again.
    armed.get(0).operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(WatchdogService.class.getName(), nextServiceClass());
    assertEquals(PlayerActivity.class.getName(), nextActivityClass());
  }

  @Test
  public void unrelatedActionsAreIgnored() {
    // Both receivers are called directly with ACTION_SCREEN_ON; no start and no alarm afterwards
    // shows each checks the action before acting.
    new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
    new RestartReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
    assertNull(nextServiceClass());
    assertNull(nextActivityClass());
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }

  @Test
  public void watchdogTickRelaunchesHiddenPlayerWithCooldownAndRestartsOnStaleBeat() {
    WatchdogService service = Robolectric.buildService(WatchdogService.class).create().get();
    // The task is driven by hand over the created service instead of waiting for the service to
    // schedule it.
    WatchdogTask task = new WatchdogTask(service);
    // Each tick reposts itself on the watchdog thread; the test runs the ticks itself.
    Runnable tick = () -> { task.run(); service.handler.removeCallbacks(task); };
    // The player is hidden; the launch grace and the relaunch cooldown since boot have passed.
    PlayerStats.enabled = false;
    PlayerStats.lastRenderRealtimeMs.set(0);
    // Moves the clock only as far as needed to stand 61 s past PlayerStats.startRealtimeMillis; if
    // that moment has already passed, wait is zero or negative and the clock is left alone.
    long wait = PlayerStats.startRealtimeMillis + 61_000 - SystemClock.elapsedRealtime();
    if (wait > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
    tick.run();
    assertEquals(PlayerActivity.class.getName(),
        shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    // A second tick straight after the relaunch starts nothing, so the cooldown now counts from
    // that relaunch; a hidden player alone never kills the process.
    tick.run();
    assertNull(shadowOf(service).getNextStartedActivity());
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));

    // The main-thread beat stops for more than two minutes.
    PlayerStats.lastRenderRealtimeMs.set(SystemClock.elapsedRealtime());
    // Read before the stale tick so the check is for an increase of exactly one, whatever value
    // was stored earlier.
    int before = AppLocator.getDeviceStore().prefs.getInt("watchdog_restart_count", 0);
    // 121 s after the last beat is just past two minutes; this one tick must kill the process,
    // count the restart, record the event and schedule the restart alarm.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(121));
    tick.run();
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    assertEquals(before + 1, AppLocator.getDeviceStore().prefs.getInt("watchdog_restart_count", 0));
    assertTrue(hasEvent("watchdog_restart"));
    // The alarm's saved intent, not just its presence, shows the restart goes through
    // RestartReceiver.
    assertEquals(RestartReceiver.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation)
        .getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void crashIsRecordedCountedReportedAndRestarts() throws Exception {
    File dir = new File(app.getFilesDir(), "crashes");
    dir.mkdirs();
    // Ten empty crash files numbered 1 to 10 in 13 zero-padded digits, so sorting names sorts by
    // number and crash-0000000000001.txt is the oldest.
    for (int i = 1; i <= 10; i++) {
      Files.write(new File(dir, String.format("crash-%013d.txt", i)).toPath(), new byte[0]);
    }
    int before = AppLocator.getDeviceStore().prefs.getInt("crash_count", 0);
    // The handler runs on the test thread; only the Thread object's name ends up in the report.
    new CrashHandler(app).uncaughtException(new Thread("render"), new IllegalStateException("boom"));

    String[] kept = dir.list();
    Arrays.sort(kept);
    assertEquals(10, kept.length);
    // Ten files remain and the first is number 2: the oldest was removed to keep ten, and the new
    // report sorts last, at kept[9].
    assertEquals("crash-0000000000002.txt", kept[0]);
    String report = new String(Files.readAllBytes(new File(dir, kept[9]).toPath()));
    assertTrue(report.contains("thread: render") && report.contains("IllegalStateException: boom"));
    assertEquals(before + 1, AppLocator.getDeviceStore().prefs.getInt("crash_count", 0));
    assertTrue(hasEvent("process_crash"));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    // Exactly one alarm: the restart the crash handler armed.
    assertEquals(1, alarms.getScheduledAlarms().size());
  }
}
