/*
 * Marks an install session on API 31 and later so the platform may install without asking the
 * user.
 */
package compat;

import android.content.pm.PackageInstaller;

/** API 31 calls on a PackageInstaller session. */
public final class SessionHelper {
    /** A device owner's update installs without asking the user. */
    public static void allowUnattended(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
