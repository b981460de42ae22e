/*
 * Holds process-wide objects as Kotlin Lazy values, each created on first getValue() by a
 * ProviderFactory or, for imageLoader, a ServiceProvider, plus one shared coroutine scope.
 * appContext is a plain static field that must be assigned before getAppContext is called. The
 * typed getters cast the lazy value to the type they return, so a factory that yields another type
 * fails with ClassCastException at that getter rather than here.
 */
package app.diagnostics;

import android.content.Context;

import app.layout.ProviderFactory;

import telemetry.EventBuffer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Process-wide holders. Each object is obtained through getValue(), and the static block only
 * builds the lazy wrappers.
 */
public abstract class AppLocator {
    public static Context appContext;

    public static final Lazy networkClient;

    public static final Lazy deviceStore;

    public static final Lazy sessionStore;

    public static final Lazy clock;

    public static final Lazy assetCache;

    public static final Lazy imageLoader;

    public static final Lazy commandQueue;

    public static final Lazy apiClient;

    public static final Lazy eventBuffer;

    public static final Lazy mediaCache;

    public static final Lazy updateChecker;

    public static final Lazy json;

    public static final Lazy playerController;

    public static final Lazy diagnosticsStore;
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling this scope or its other
     * children; work launched here runs on the Default dispatcher unless a child picks another.
     */
    public static final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    static {
        // The int selects what each ProviderFactory produces. imageLoader uses ServiceProvider
        // instead.
        ProviderFactory providerFactory = new ProviderFactory(17);
        // LazyKt.lazy without a mode is synchronized, so concurrent first reads of the same field
        // do not run its factory twice.
        networkClient = LazyKt.lazy(providerFactory);
        deviceStore = LazyKt.lazy(new ProviderFactory(26));
        sessionStore = LazyKt.lazy(new ProviderFactory(27));
        clock = LazyKt.lazy(new ProviderFactory(28));
        assetCache = LazyKt.lazy(new ProviderFactory(29));
        imageLoader = LazyKt.lazy(new ServiceProvider(0));
        commandQueue = LazyKt.lazy(new ProviderFactory(18));
        apiClient = LazyKt.lazy(new ProviderFactory(19));
        eventBuffer = LazyKt.lazy(new ProviderFactory(20));
        mediaCache = LazyKt.lazy(new ProviderFactory(21));
        updateChecker = LazyKt.lazy(new ProviderFactory(22));
        json = LazyKt.lazy(new ProviderFactory(23));
        playerController = LazyKt.lazy(new ProviderFactory(24));
        diagnosticsStore = LazyKt.lazy(new ProviderFactory(25));
    }

    /**
     * appContext must be assigned before the first call. Otherwise
     * Intrinsics.throwUninitializedPropertyAccessException runs, and throw null raises NullPointerException.
     */
    public static Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
    }

    public static DevicePrefs getDeviceStore() {
        // Reading this getter is what runs factory 26 the first time; later calls return that same
        // object.
        return (DevicePrefs) deviceStore.getValue();
    }

    public static EventBuffer getEventBuffer() {
        return (EventBuffer) eventBuffer.getValue();
    }
}
