package cloud.alnorel.player.admin

import android.app.admin.DeviceAdminReceiver

/**
 * The device-admin component that the kiosk policy names when this app is Device Owner.
 */
class AlnorelDeviceAdminReceiver : DeviceAdminReceiver()
