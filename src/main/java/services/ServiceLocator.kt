/*
 * Typed accessors over AppLocator: controller, clock and imageLoader read AppLocator's value on
 * every access and cast it, so a wrong type fails there with ClassCastException, while identity
 * builds a new DeviceIdentity on each read.
 */
package services

import app.diagnostics.AppLocator
import cloud.alnorel.player.BuildConfig
import playback.PlayerController

/** The device as it introduces itself on screen. */
class DeviceIdentity(val deviceId: String, val appVersion: String)

/** PlayerActivity's view of AppLocator: the same single instances. */
object ServiceLocator {
    val controller: PlayerController get() = AppLocator.playerController.value as PlayerController

    val identity: DeviceIdentity
        get() = DeviceIdentity(AppLocator.getDeviceStore().getOrCreateDeviceUid(), BuildConfig.VERSION_NAME)

    val clock: ServerClock get() = AppLocator.clock.value as ServerClock

    val imageLoader: c3.i_2 get() = AppLocator.imageLoader.value as c3.i_2
}
