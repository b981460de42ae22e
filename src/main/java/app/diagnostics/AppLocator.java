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

    public static final Lazy pairingRepository;

    public static final Lazy cacheRepository;

    public static final Lazy commandQueue;

    public static final Lazy statusReporter;

    public static final Lazy playerEngine;

    public static final Lazy mediaCache;

    public static final Lazy updateChecker;

    public static final Lazy logSink;

    public static final Lazy eventTracker;

    public static final Lazy diagnosticsStore;
    /**
     * Created once at class load and shared by every caller.
     */
    public static final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    static {
        // The int selects what each ProviderFactory produces. cacheRepository uses ServiceProvider
        // instead.
        ProviderFactory providerFactory = new ProviderFactory(17);
        networkClient = LazyKt.lazy(providerFactory);
        deviceStore = LazyKt.lazy(new ProviderFactory(26));
        sessionStore = LazyKt.lazy(new ProviderFactory(27));
        clock = LazyKt.lazy(new ProviderFactory(28));
        pairingRepository = LazyKt.lazy(new ProviderFactory(29));
        cacheRepository = LazyKt.lazy(new ServiceProvider(0));
        commandQueue = LazyKt.lazy(new ProviderFactory(18));
        statusReporter = LazyKt.lazy(new ProviderFactory(19));
        playerEngine = LazyKt.lazy(new ProviderFactory(20));
        mediaCache = LazyKt.lazy(new ProviderFactory(21));
        updateChecker = LazyKt.lazy(new ProviderFactory(22));
        logSink = LazyKt.lazy(new ProviderFactory(23));
        eventTracker = LazyKt.lazy(new ProviderFactory(24));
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

    /**
     * Both casts assume the holders yield these types. Any other type causes a ClassCastException.
     */
    public static DevicePrefs getDeviceStore() {
        return (DevicePrefs) deviceStore.getValue();
    }

    public static EventBuffer getPlayerEngine() {
        return (EventBuffer) playerEngine.getValue();
    }
}
