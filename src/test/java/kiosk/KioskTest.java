/*
 * Checks the kiosk side of the app. KioskPolicy changes lock-task and permission settings only
 * once the app is device owner, and PlayerActivity handles the menu and back keys itself. The
 * activity test points the device store at a local backend before building the activity and stops
 * the backend in finally, whatever the outcome.
 */
package kiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.view.KeyEvent;
import android.view.View;

import app.diagnostics.AppLocator;
import backend.StandInBackend;
import cloud.alnorel.player.ui.PlayerActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KioskTest {
  @Test
  public void policyAppliesOnlyForDeviceOwner() {
    Application app = RuntimeEnvironment.getApplication();
    DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    KioskPolicy policy = new KioskPolicy(app);
    String pkg = app.getPackageName();

    // Without device owner the call changes nothing, so lock task stays unpermitted for the
    // package.
    policy.applyKioskPolicy();
    assertFalse(dpm.isLockTaskPermitted(pkg));

    // As owner, the policy makes this package the only lock-task package and grants
    // POST_NOTIFICATIONS through the admin component.
    shadowOf(dpm).setDeviceOwner(policy.getAdminComponent());
    policy.applyKioskPolicy();
    assertArrayEquals(new String[] {pkg}, dpm.getLockTaskPackages(policy.getAdminComponent()));
    assertTrue(dpm.isLockTaskPermitted(pkg));
    assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED, dpm.getPermissionGrantState(
        policy.getAdminComponent(), pkg, Manifest.permission.POST_NOTIFICATIONS));
  }

  @Test
  public void menuTogglesDiagnosticsOverlayAndBackIsSwallowed() throws Exception {
    // The controller the activity starts talks to the stand-in backend, never a fixed address.
    StandInBackend backend = StandInBackend.start(0);
    try {
      AppLocator.getDeviceStore().prefs.edit()
          .putString("base_url_override", backend.baseUrl()).commit();
      PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
      press(activity, KeyEvent.KEYCODE_MENU);
      assertEquals(View.VISIBLE, activity.diagnosticsOverlay.getVisibility());
      String text = activity.diagnosticsOverlay.getText().toString();
      // A fresh activity has an empty cache and is not device owner, since this test never sets
      // one.
      assertTrue(text, text.contains("cacheEntries: 0") && text.contains("deviceOwner: false"));
      // Clearing the text lets the check after the looper advance show whether anything wrote to
      // the overlay once it was hidden.
      activity.diagnosticsOverlay.setText("");
      press(activity, KeyEvent.KEYCODE_MENU);
      assertEquals(View.GONE, activity.diagnosticsOverlay.getVisibility());
      // The cancelled updater writes the overlay no more.
      ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
      assertEquals("", activity.diagnosticsOverlay.getText().toString());

      press(activity, KeyEvent.KEYCODE_BACK);
      // Back is consumed, so the activity does not finish.
      assertFalse(activity.isFinishing());
    } finally {
      backend.stop();
    }
  }

  /**
   * Sends a down event, then an up event, for the same key code, as a real key press would.
   */
  private static void press(PlayerActivity activity, int keyCode) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
  }
}
