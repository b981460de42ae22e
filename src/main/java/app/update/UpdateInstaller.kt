/*
 * Turns a player command into an installed self-update: it validates the command's version, URL
 * and SHA-256 fields, then downloads the APK, verifies it and stages it, in that order. Repeat
 * commands are screened twice: an in-memory flag blocks overlapping calls, and stored preferences
 * defer the same version for six hours. Each phase writes a status string through DevicePrefs and
 * logs events to EventBuffer. The install finishes asynchronously, and its outcome is reported to
 * UpdateStatusReceiver through a broadcast.
 */
package app.update

import compat.SessionHelper
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import cloud.alnorel.player.BuildConfig
import cloud.alnorel.player.update.UpdateStatusReceiver
import java.io.File
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import app.diagnostics.DevicePrefs
import player.api.model.PlayerCommand
import telemetry.EventBuffer

/** Downloads, verifies, and stages APK update commands. */
class UpdateInstaller(
    context: Context,
    private val client: OkHttpClient,
    private val config: DevicePrefs,
    private val events: EventBuffer,
) {
    /**
     * Keeps only the application context, so the installer does not hold on to a shorter-lived
     * context such as an Activity.
     */
    private val context = context.applicationContext
    /**
     * Shared across calls on this instance; it is set by handleCommand and always cleared before
     * that method returns.
     */
    private val updateInProgress = AtomicBoolean(false)

    /** Validates one update command, then downloads, verifies and installs its APK. */
    suspend fun handleCommand(command: PlayerCommand): UpdateResult {
        // A null field becomes an empty string, so a missing field fails the check below instead
        // of throwing.
        val version = command.version?.trim().orEmpty()
        val apkUrl = command.apkUrl?.trim().orEmpty()
        // Lowercasing lets an uppercase hex digest pass, and it matches the lowercase hex produced
        // in downloadApk.
        val sha256 = command.apkSha256?.trim()?.lowercase().orEmpty()
        if (version.isBlank() || apkUrl.isBlank() || !sha256Pattern.matches(sha256)) {
            config.setUpdateStatus("failed:invalid_command")
            events.addEvent("update_rejected", "error", "missing or malformed Android update fields", mapOf("commandId" to command.id))
            return UpdateResult.REJECTED
        }

        // A debug build named "1.4.0-debug" counts as already running a command for "1.4.0".
        if (version == BuildConfig.VERSION_NAME.removeSuffix("-debug")) return UpdateResult.ALREADY_CURRENT
        // Only one caller can flip the flag from false to true, so a concurrent call returns
        // RETRY_LATER without touching any state.
        if (!updateInProgress.compareAndSet(false, true)) return UpdateResult.RETRY_LATER

        val now = System.currentTimeMillis()
        val preferences = config.prefs
        val previousStatus = preferences.getString("update_status", null).orEmpty()
        // Defers the command when the same version was attempted under six hours ago and its
        // status still has a tracked prefix. For example, an attempt at t ends with
        // "failed:UpdateException:1.4.0", and a repeat at t+1h returns RETRY_LATER. A negative
        // elapsed time falls outside the range and is not deferred.
        if (preferences.getString("update_target_version", null) == version &&
            now - preferences.getLong("update_attempt_at", 0L) in 0 until UPDATE_RETRY_WINDOW_MS &&
            inProgressStates.any(previousStatus::startsWith)
        ) {
            // Cleared by hand because this return comes before the try/finally that would
            // otherwise reset the flag.
            updateInProgress.set(false)
            return UpdateResult.RETRY_LATER
        }
        // Record the attempt before the first asynchronous phase.
        preferences.edit()
            .apply {
                if (version.isBlank()) remove("update_target_version") else putString("update_target_version", version)
            }
            .commit()
        // commit() writes synchronously, so the attempt time is stored before the download begins.
        config.prefs.edit().putLong("update_attempt_at", now).commit()
        config.setUpdateStatus("downloading:$version")
        events.addEvent("update_started", "info", null, mapOf("version" to version))
        try {
            val url = resolveApkUrl(apkUrl)
            val apk = withContext(Dispatchers.IO) {
                // Network and file I/O run on the IO dispatcher; verification and staging continue
                // afterwards on the caller's context.
                downloadApk(version, url, command.apkSizeBytes, sha256)
            }
            verifyApk(apk, version)
            config.setUpdateStatus("installing:$version")
            installApk(apk, command.id, version)
            // STARTED means the session was committed; the install result arrives later at
            // UpdateStatusReceiver.
            return UpdateResult.STARTED
        } catch (exception: Exception) {
            // Produces a status such as "failed:UpdateException:1.4.0", which the window check
            // treats as a recent attempt.
            config.setUpdateStatus("failed:${exception.javaClass.simpleName}:$version")
            events.addEvent("update_failed", "error", exception.message, mapOf("version" to version))
            Log.e("AlnorelPlayer", "update: verified APK update failed", exception)
            return UpdateResult.REJECTED
        } finally {
            updateInProgress.set(false)
        }
    }

    /**
     * Streams one staged APK through PackageInstaller. Callers must have
     * completed the digest and certificate checks before invoking this method.
     */
    fun installApk(apk: File, commandId: String, version: String) {
        val packageManager = context.packageManager
        val installer = packageManager.packageInstaller
        val policyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        params.setSize(apk.length())
        // The session is configured through OreoNotificationHelper only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OreoNotificationHelper.configureSession(params)
        }
        // Applied only on Android 12 and above, and only when this app is the device owner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            policyManager.isDeviceOwnerApp(context.packageName)
        ) {
            SessionHelper.allowUnattended(params)
        }

        // The session id also serves as the PendingIntent request code.
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            try {
                session.openWrite("base.apk", 0, apk.length()).use { output ->
                    apk.inputStream().use { input -> input.copyTo(output, 65536) }
                    // Flushes the staged bytes to storage before the session is committed.
                    session.fsync(output)
                }
            } catch (e: IOException) {
                // A session that could not be staged is abandoned, so it does not stay in the installer.
                session.abandon()
                throw e
            }
            // Using the session id as the request code gives each session its own PendingIntent.
            // This keeps FLAG_UPDATE_CURRENT from replacing the extras of another session's
            // callback.
            val callback = PendingIntent.getBroadcast(
                context,
                sessionId,
                Intent(context, UpdateStatusReceiver::class.java)
                    .putExtra("command_id", commandId)
                    .putExtra("target_version", version),
                PendingIntent.FLAG_UPDATE_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The system fills in the confirmation intent, so the
                        // callback must be mutable.
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        0
                    },
            )
            session.commit(callback.intentSender)
        }
    }

    /** Resolves both absolute APK URLs and ones relative to the configured API base URL. */
    fun resolveApkUrl(apkUrl: String): HttpUrl {
        // Fails before any download if the stored base URL cannot be parsed.
        val base = config.getBaseUrl().toHttpUrlOrNull()
            ?: throw UpdateException("invalid configured API base URL")
        val direct = apkUrl.toHttpUrlOrNull()
        // An absolute URL is used as given; otherwise the URL is resolved against the base, so
        // "apk/app.apk" lands under the base path.
        val resolved = direct ?: base.resolve(apkUrl) ?: throw UpdateException("invalid APK URL")
        val localDebugHost = resolved.host == "localhost" || resolved.host == "127.0.0.1"
        // Together these two checks allow plain HTTP only in debug builds, and only to localhost
        // or 127.0.0.1.
        if (!resolved.isHttps && !BuildConfig.DEBUG) throw UpdateException("refusing a cleartext APK URL")
        if (!resolved.isHttps && !localDebugHost) throw UpdateException("refusing a cleartext APK URL")
        return resolved
    }

    /** Downloads the APK into the cache's updates folder; a wrong size or SHA-256 deletes it and throws. */
    fun downloadApk(version: String, url: HttpUrl, sizeBytes: Long?, sha256: String): File {
        // The file name comes from the sanitized version, so "1.2 beta/x" is written as
        // "1.2-beta-x.apk". A later download of the same version overwrites it.
        val apk = File(File(context.cacheDir, "updates").apply { mkdirs() }, sanitizeFileName(version) + ".apk")
        val digest = MessageDigest.getInstance("SHA-256")
        try {
            // The SHA-256 is computed while the body streams to disk, so the file is never read a
            // second time.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw UpdateException("HTTP ${response.code} downloading APK")
                apk.outputStream().use { output ->
                    DigestInputStream(response.body!!.byteStream(), digest).use { input -> input.copyTo(output, 65536) }
                }
            }
            // The size is checked only when the command supplied one.
            if (sizeBytes != null && apk.length() != sizeBytes) throw UpdateException("APK size mismatch")
            val actual = digest.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
            if (actual != sha256) throw UpdateException("APK sha256 mismatch")
            return apk
        } catch (exception: Exception) {
            // Any failure, whether HTTP, I/O, size or digest, removes the partial or bad file
            // before rethrowing.
            apk.delete()
            throw exception
        }
    }

    /** Confirms the staged app is the expected, signed, newer package. */
    fun verifyApk(apk: File, expectedVersion: String) {
        val packageManager = context.packageManager
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        }
        val downloaded = packageManager.getPackageArchiveInfo(apk.absolutePath, flags)
            ?: throw UpdateException("download is not a readable APK")
        // The installed package is read with the same flags, so both sides expose comparable
        // signer data.
        val installed = packageManager.getPackageInfo(context.packageName, flags)
        if (downloaded.packageName != context.packageName) throw UpdateException("APK package name mismatch")
        if (downloaded.versionName != expectedVersion) throw UpdateException("APK version name mismatch")
        val downloadedCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) downloaded.longVersionCode else @Suppress("DEPRECATION") downloaded.versionCode.toLong()
        val installedCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) installed.longVersionCode else @Suppress("DEPRECATION") installed.versionCode.toLong()
        // The version code must be strictly greater, so a reinstall or downgrade is refused even
        // when the version name matches.
        if (downloadedCode <= installedCode) throw UpdateException("APK version code is not newer")

        val downloadedDigests = signatureDigests(downloaded)
        val installedDigests = signatureDigests(installed)
        // Passes if any one signer digest of the download appears among the installed digests. An
        // APK with no readable signers is always rejected.
        if (downloadedDigests.isEmpty() || downloadedDigests.none(installedDigests::contains)) {
            throw UpdateException("APK signing certificate mismatch")
        }
    }

    /** What handleCommand did with one update command. */
    enum class UpdateResult { STARTED, ALREADY_CURRENT, RETRY_LATER, REJECTED }

    companion object {
        /**
         * Accepts exactly 64 lowercase hex characters, the length of a SHA-256 digest.
         */
        private val sha256Pattern = Regex("^[a-f0-9]{64}$")
        /**
         * Includes "failed:", so a recent failed attempt at the same version also defers a retry.
         */
        private val inProgressStates = listOf("downloading:", "installing:", "awaiting_user_action:", "failed:")

        /** Six hours, during which a repeated command for the same version is deferred. */
        private const val UPDATE_RETRY_WINDOW_MS = 21_600_000L

        /**
         * Each character outside letters, digits, '.', '_' and '-' becomes '-', and the result is
         * capped at 80 characters.
         */
        fun sanitizeFileName(value: String): String = value.replace(Regex("[^A-Za-z0-9._-]"), "-").take(80)

        fun signatureDigests(packageInfo: PackageInfo): Set<String> {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageInfo.signingInfo ?: return emptySet()
                // With a single signer, the certificate history also includes earlier rotated
                // certificates, so an update signed after a key rotation can still match.
                if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
            } else {
                @Suppress("DEPRECATION") packageInfo.signatures
            } ?: emptyArray()
            // Each certificate becomes a 64-character lowercase hex SHA-256 string in a set, so
            // duplicate certificates collapse.
            return signatures.mapTo(mutableSetOf()) { signature ->
                MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                    .joinToString(separator = "") { byte -> "%02x".format(byte) }
            }
        }
    }
}
