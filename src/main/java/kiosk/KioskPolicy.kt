package kiosk

import android.Manifest
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.UserManager
import android.provider.Settings
import android.util.Log
import app.update.LockTaskFeatures
import cloud.alnorel.player.admin.AlnorelDeviceAdminReceiver
import cloud.alnorel.player.ui.PlayerActivity

/**
 * Applies kiosk policy when this app is already Device Owner.
 */
class KioskPolicy(context: Context) {
  val appContext = context.applicationContext
  val context: Context get() = appContext
  val devicePolicyManager =
    appContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
  /**
   * Using the application context keeps this object from holding on to a caller's Activity; every
   * system service and package name below comes from it.
   */
  val adminComponent = ComponentName(appContext, AlnorelDeviceAdminReceiver::class.java)

  /**
   * Each step runs in its own runCatching, so a failing step is logged and the remaining steps
   * still run; calling this again re-applies the same settings.
   */
  fun applyKioskPolicy() {
    // Without Device Owner status the policy calls would be rejected, so the method returns
    // quietly before any step.
    if (!devicePolicyManager.isDeviceOwnerApp(appContext.packageName)) return

    runCatching {
      // Allow-listing only this package is what lets enterLockTaskMode pass its
      // isLockTaskPermitted check.
      devicePolicyManager.setLockTaskPackages(adminComponent, arrayOf(appContext.packageName))
    }.onFailure { error ->
      Log.e("DisplayApp", "kiosk: failed to apply lock-task allow-list", error)
    }

    runCatching {
      val homeFilter = IntentFilter(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_HOME)
        addCategory(Intent.CATEGORY_DEFAULT)
      }
      // PlayerActivity becomes the fixed handler for HOME intents, so the Home action opens the
      // player without a chooser.
      devicePolicyManager.addPersistentPreferredActivity(
        adminComponent,
        homeFilter,
        ComponentName(appContext, PlayerActivity::class.java),
      )
    }.onFailure { error ->
      Log.e("DisplayApp", "kiosk: failed to apply persistent home", error)
    }

    runCatching {
      devicePolicyManager.setStatusBarDisabled(adminComponent, true)
    }.onFailure { error ->
      Log.e("DisplayApp", "kiosk: failed to apply status bar", error)
    }

    runCatching {
      devicePolicyManager.setKeyguardDisabled(adminComponent, true)
    }.onFailure { error ->
      Log.e("DisplayApp", "kiosk: failed to apply keyguard", error)
    }

    // Lock-task feature flags exist only from API 28, so older devices skip this step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      runCatching {
        LockTaskFeatures.apply(devicePolicyManager, adminComponent)
      }.onFailure { error ->
        Log.e("DisplayApp", "kiosk: failed to apply lock-task features", error)
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      runCatching {
        // As owner, the app grants POST_NOTIFICATIONS to itself so no runtime prompt appears; this
        // permission exists only from API 33.
        devicePolicyManager.setPermissionGrantState(
          adminComponent,
          appContext.packageName,
          Manifest.permission.POST_NOTIFICATIONS,
          DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
        )
      }.onFailure { error ->
        Log.e("DisplayApp", "kiosk: failed to apply notification permission", error)
      }
    }

    // The list is mutable so version-gated restrictions can be appended, and each restriction is
    // applied on its own so one rejected key does not block the others.
    val restrictions = mutableListOf(
      UserManager.DISALLOW_ADD_USER,
      UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA,
      UserManager.DISALLOW_CREATE_WINDOWS,
    )
    restrictions.add(UserManager.DISALLOW_SAFE_BOOT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      restrictions.add(UserManager.DISALLOW_SYSTEM_ERROR_DIALOGS)
    }
    for (restriction in restrictions) {
      runCatching {
        devicePolicyManager.addUserRestriction(adminComponent, restriction)
      }.onFailure { error ->
        Log.e("DisplayApp", "kiosk: failed to apply restriction $restriction", error)
      }
    }

    // Stay awake while plugged into AC, USB or wireless power.
    runCatching {
      // The value 7 is the bitwise OR of the AC (1), USB (2) and wireless (4) plug flags.
      devicePolicyManager.setGlobalSetting(
        adminComponent,
        Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
        "7",
      )
    }.onFailure { error ->
      Log.e("DisplayApp", "kiosk: failed to apply stay awake", error)
    }

    // This message is logged even when some steps failed; failures show only in the earlier error
    // lines.
    Log.i("DisplayApp", "kiosk: owned-device policy application complete")
  }

  fun enterLockTaskMode(activity: PlayerActivity) {
    // The method does nothing unless applyKioskPolicy has already put this package on the
    // lock-task allow-list.
    if (!devicePolicyManager.isLockTaskPermitted(appContext.packageName)) return
    val activityManager =
      appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // If the task is already pinned, startLockTask is not called again.
    if (activityManager.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED) return

    runCatching {
      // Any failure is only logged as a warning, and the activity keeps running without being
      // pinned.
      activity.startLockTask()
    }.onFailure { error ->
      Log.w("DisplayApp", "kiosk: could not enter lock-task mode", error)
    }
  }
}
