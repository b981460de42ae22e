package app.diagnostics;

import android.content.Context;

import app.layout.ProviderFactory;

import telemetry.EventBuffer;

import u4.c0_2;
import u4.d1_2;
import u4.u_2;

import w3.k_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holders. Each object is obtained through getValue(), and the static block only
 * builds the k_2 wrappers.
 */
public abstract class AppLocator {
    public static Context appContext;

    public static final k_2 networkClient;

    public static final k_2 deviceStore;

    public static final k_2 sessionStore;

    public static final k_2 clock;

    public static final k_2 pairingRepository;

    public static final k_2 cacheRepository;

    public static final k_2 commandQueue;

    public static final k_2 statusReporter;

    public static final k_2 playerEngine;

    public static final k_2 mediaCache;

    public static final k_2 updateChecker;

    public static final k_2 logSink;

    public static final k_2 eventTracker;

    public static final k_2 diagnosticsStore;
    /**
     * Created once at class load and shared by every caller.
     */
    public static final z4.c_2 appScope = u_2.a(w5.g_2.d0(new d1_2(), c0_2.a));

    static {
        // The int selects what each ProviderFactory produces. cacheRepository uses ServiceProvider
        // instead.
        ProviderFactory providerFactory = new ProviderFactory(17);
        networkClient = new k_2(providerFactory);
        deviceStore = new k_2(new ProviderFactory(26));
        sessionStore = new k_2(new ProviderFactory(27));
        clock = new k_2(new ProviderFactory(28));
        pairingRepository = new k_2(new ProviderFactory(29));
        cacheRepository = new k_2(new ServiceProvider(0));
        commandQueue = new k_2(new ProviderFactory(18));
        statusReporter = new k_2(new ProviderFactory(19));
        playerEngine = new k_2(new ProviderFactory(20));
        mediaCache = new k_2(new ProviderFactory(21));
        updateChecker = new k_2(new ProviderFactory(22));
        logSink = new k_2(new ProviderFactory(23));
        eventTracker = new k_2(new ProviderFactory(24));
        diagnosticsStore = new k_2(new ProviderFactory(25));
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
