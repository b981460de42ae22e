/*
 * Builds a flat string-to-string snapshot of device and player health for reporting. It reads
 * memory, storage, network and device-owner state from Android system services, cache totals from
 * AssetCache, counters from PlayerStats and DevicePrefs, and the event buffer size. Everything is
 * turned into strings so it can be merged into one map.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.StatFs
import android.os.SystemClock
import app.asset.AssetCache
import telemetry.EventBuffer

class DiagnosticsCollector(
    val context: Context,
    val config: DevicePrefs,
    val cache: AssetCache,
    val events: EventBuffer,
) {

    fun collectDiagnostics(): Map<String, String> {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
        val stat = StatFs(context.filesDir.absolutePath)

        var cacheEntries = 0
        var cacheBytes = 0L
        val cacheBudget: Long
        // The cache's entry count, byte total and budget are read under cache.lock, so all three
        // come from the same moment.
        synchronized(cache.lock) {
            cacheEntries = cache.index.entries.size
            cacheBytes = cache.index.entries.values.sumOf { it.sizeBytes }
            cacheBudget = cache.byteBudget
            StatFs(cache.cacheDir.absolutePath).availableBytes
        }

        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val now = System.currentTimeMillis()
        val lastCycle = PlayerStats.lastCycleAt.get()

        // The device-info map comes first in the map plus, so any of its keys that share a name
        // with the entries below are replaced by the values below.
        @Suppress("UNCHECKED_CAST")
        return (DevicePrefs.deviceInfo() as Map<String, String>) + mapOf(
            "appVersion" to "1.0.1",
            "versionCode" to "100001",
            "processUptimeSeconds" to ((SystemClock.elapsedRealtime() - PlayerStats.startRealtimeMillis) / 1000).toString(),
            "deviceUptimeSeconds" to (SystemClock.elapsedRealtime() / 1000).toString(),
            "network" to run {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                // Ethernet is checked before Wi-Fi and cellular, so a network that reports several
                // transports is labeled by the first match in this order. A null capabilities
                // object, which includes having no active network, is reported as "offline".
                when {
                    caps == null -> "offline"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                    else -> "other"
                }
            },
            "networkMetered" to (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .isActiveNetworkMetered.toString(),
            // memory / storage pressure
            "memoryAvailableBytes" to mi.availMem.toString(),
            "memoryTotalBytes" to mi.totalMem.toString(),
            "memoryLow" to mi.lowMemory.toString(),
            "lowRamDevice" to am.isLowRamDevice.toString(),
            "storageFreeBytes" to stat.availableBytes.toString(),
            "storageTotalBytes" to stat.totalBytes.toString(),
            "cacheEntries" to cacheEntries.toString(),
            "cacheBytes" to cacheBytes.toString(),
            "cacheBudgetBytes" to cacheBudget.toString(),
            "eventOutboxSize" to events.getSize().toString(),
            "lastCycleAgeSeconds" to if (lastCycle <= 0L) "never" else ((now - lastCycle).coerceAtLeast(0L) / 1000).toString(),
            "lastCycleLatencyMs" to PlayerStats.lastCycleLatencyMs.get().toString(),
            "cycleFailures" to PlayerStats.cycleFailures.get().toString(),
            "currentItemKey" to (PlayerStats.currentItemKey ?: ""),
            "lastFailure" to (PlayerStats.lastFailure ?: ""),
            "launchCount" to config.prefs.getInt("launch_count", 0).toString(),
            "crashCount" to config.prefs.getInt("crash_count", 0).toString(),
            "watchdogRestarts" to config.prefs.getInt("watchdog_restart_count", 0).toString(),
            "playbackErrors" to config.prefs.getInt("playback_error_count", 0).toString(),
            "updateStatus" to (config.prefs.getString("update_status", null) ?: "idle"),
            "deviceOwner" to dpm.isDeviceOwnerApp(context.packageName).toString(),
            "screenCode" to (config.prefs.getString("screen_code", null) ?: ""),
        )
    }
}
