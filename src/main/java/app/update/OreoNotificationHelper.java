package app.update;

import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/** API 26 calls. */
public final class OreoNotificationHelper {
    /** The update session is marked as installed at the user's (operator's) request. */
    public static void configureSession(PackageInstaller.SessionParams params) {
        params.setInstallReason(PackageManager.INSTALL_REASON_USER);
    }
}
