/*
 * Restricts what the system offers while the device is locked to this app. The call requires API
 * 28 and an admin component allowed to manage lock tasks.
 */
package app.update;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/** Lock-task feature wrapper; setLockTaskFeatures exists only from API 28 on. */
public abstract class LockTaskFeatures {
  /** No system UI (home, overview, notifications, power menu) is offered while locked. */
  public static void apply(DevicePolicyManager dpm, ComponentName admin) {
    // The feature set is replaced as a whole, so any feature enabled before is turned off here.
    dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_NONE);
  }
}
