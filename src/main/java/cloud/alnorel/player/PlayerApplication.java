package cloud.alnorel.player;

import android.app.Application;

import app.diagnostics.AppLocator;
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
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        BuildersKt.launch(AppLocator.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupAuditAction(2, null));
    }
}
