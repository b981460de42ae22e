/*
 * Records an uncaught exception, increments a persisted crash counter, sends a process_crash
 * telemetry event and logs it, then hands off to ProcessRestarter to relaunch. The recording,
 * counting and reporting steps each sit in their own try block, so a failure in any of them is
 * swallowed and the later steps and the restart still run.
 */
package app.recovery;

import android.content.Context;
import android.util.Log;

import crash.CrashRecorder;

import app.diagnostics.AppLocator;
import app.diagnostics.PlayerStats;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;

import telemetry.EventBuffer;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

/** Uncaught-exception handler that records and reports the crash, then restarts the process. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  public final Context context;

  public CrashHandler(Context context) {
    this.context = context;
  }

  @Override
  public final void uncaughtException(Thread t, Throwable e) {
    try {
      CrashRecorder.record(this.context, t, e);
    } catch (Throwable th) {
      ResultKt.createFailure(th);
    }
    Object countFail;
    try {
      countFail = AppLocator.getDeviceStore().incrementCounter("crash_count");
    } catch (Throwable th) {
      countFail = ResultKt.createFailure(th);
    }
    // A failed increment leaves null here, which the event reports as "unknown".
    Integer crashCount = (Integer) (countFail instanceof Result.Failure ? null : countFail);
    try {
      EventBuffer telemetry = AppLocator.getEventBuffer();
      String errType = e.getMessage();
      // The thread name is capped at its first 80 characters; the exception message, held in
      // errType, becomes the event's third argument.
      String errMessage = StringsKt.take(t.getName(), 80);
      String sessionId = PlayerStats.currentItemKey;
      Pair[] pairs = {
        new Pair("thread", errMessage),
        new Pair("crashCount",
            crashCount == null ? "unknown" : String.valueOf(crashCount.intValue())),
        new Pair("itemKey", sessionId == null ? "" : sessionId)
      };
      telemetry.addEvent("process_crash", "error", errType,
          MapsKt.mapOf(pairs));
    } catch (Throwable th) {
      ResultKt.createFailure(th);
    }
    String uncaughtMessage = "uncaught exception on " + t.getName()
        + "; restarting";
    Log.e("StreamBox", uncaughtMessage, e);
    // Runs last, after the log line, so the report and log are written before the relaunch is
    // scheduled.
    ProcessRestarter.scheduleRelaunchAndExit(this.context, "uncaught_" + t.getName());
  }
}
