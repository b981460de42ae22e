/*
 * Sets up the process before any activity runs. The app context goes into AppLocator first,
 * because the device store and app scope used next come from there. The crash handler is installed
 * before the launch counter and the audit, so uncaught exceptions from those steps reach it. The
 * audit is launched on the app scope, so onCreate returns without waiting for it.
 */
package cloud.alnorel.player;

import android.app.Application;

import app.diagnostics.AppLocator;
import app.diagnostics.BackoffDelay;
import app.diagnostics.Retry;
import app.diagnostics.StartupAuditAction;
import app.recovery.CrashHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The app's start-up: the service registry gets its context, crashes go to CrashHandler, and the
 * cache audit runs once in the background.
 */
public final class PlayerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppLocator.appContext = this;
        // Replaces the process-wide handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The diagnostics overlay shows this count as launchCount.
        AppLocator.getDeviceStore().incrementCounter("launch_count");
        // The audit runs through the retry helper (up to 3 tries with backoff; the audit itself never throws).
        BuildersKt.launch(AppLocator.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> Retry.retry(3, new BackoffDelay(0), new StartupAuditAction(2, null), null, completion));
    }
}
