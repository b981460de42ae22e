/*
 * Wraps one private SharedPreferences file that holds device identity, pairing keys, a server URL
 * override, counters, recently handled command ids and an update status. Every write ends in
 * commit(), so it is synchronous and finished before the method returns. isPaired reads
 * screen_code and device_token, saveDeviceToken writes the token, and clearPairing removes both
 * along with the pairing session keys. deviceInfo is static and builds a map from Build fields
 * plus a fixed release channel and build hash.
 */
package app.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class DevicePrefs {
    public final String platform;
    public final SharedPreferences prefs;

    public DevicePrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("alnorel-player", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        this.platform = "android";
    }

    public static Map deviceInfo() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String device = Build.DEVICE;
            String osVersion = Build.VERSION.RELEASE;
            String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
            // Stored as the string "true" or "false": true only when the manufacturer equals a
            // fixed name, ignoring case.
            String fireOs = String.valueOf(StringsKt.equals(manufacturer, "Amazon", true));
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            Intrinsics.checkNotNullExpressionValue(supportedAbis, "SUPPORTED_ABIS");
            // Comma-separated list of the supported ABIs.
            StringBuilder abis = new StringBuilder();
            abis.append("");
            int count = 0;
            // count is incremented before the test, so a comma goes before every element except
            // the first; two ABIs give "arm64-v8a,armeabi-v7a".
            for (String abi : supportedAbis) {
                if (++count > 1) {
                    abis.append(",");
                }
                StringsKt.appendElement(abis, abi, null);
            }
            abis.append("");
            // Every value is a String; mapOf keeps this insertion order when iterated.
            return MapsKt.mapOf(new Pair("manufacturer", manufacturer), new Pair("model", model), new Pair("device", device), new Pair("osVersion", osVersion), new Pair("sdkInt", sdkInt), new Pair("fireOs", fireOs), new Pair("abis", abis.toString()), new Pair("releaseChannel", "stable"), new Pair("buildSha", "befefdfc89cd05834cc102d8516882166de58231"));
        } catch (Throwable error) {
            throw error;
        }
    }

    public final void saveDeviceToken(String token) {
        // Null tokens, and blank ones, never overwrite the stored token.
        if (token == null || StringsKt.isBlank(token)) {
            return;
        }
        // An unchanged token returns early, so no disk write happens.
        if (token.equals(getDeviceToken())) {
            return;
        }
        this.prefs.edit().putString("device_token", token).commit();
    }

    public final void clearPairing() {
        // The base URL override, device_uid and the counters are left in place; only the pairing
        // keys go, so isPaired turns false.
        this.prefs.edit().remove("device_token").remove("screen_code").remove("pairing_session_id").remove("pairing_code").remove("pairing_session_created_at").commit();
    }

    public final String getBaseUrl() {
        String override;
        String string = this.prefs.getString("base_url_override", null);
        // A null override, or a blank one, falls back to the default URL.
        if (string == null || (override = StringsKt.isBlank(string) ? null : string) == null) {
            return "https://display-client.example";
        }
        return override;
    }

    public final String getDeviceToken() {
        return this.prefs.getString("device_token", null);
    }

    /**
     * The first call generates a random UUID and stores it; later calls return the stored value
     * until the key is removed.
     */
    public final String getOrCreateDeviceUid() {
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("device_uid", null);
        if (string != null) {
            return string;
        }
        String uid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uid, "toString(...)");
        sharedPreferences.edit().putString("device_uid", uid).commit();
        return uid;
    }

    public final int incrementCounter(String key) {
        int i;
        // Locking the SharedPreferences object makes the read, increment and commit one step for
        // all incrementCounter calls on objects that share it.
        synchronized (this.prefs) {
            int current = this.prefs.getInt(key, 0);
            // Starts over at 1 once the counter reaches Integer.MAX_VALUE.
            i = current == Integer.MAX_VALUE ? 1 : current + 1;
            this.prefs.edit().putInt(key, i).commit();
        }
        return i;
    }

    public final boolean isPaired() {
        // Pairing requires both screen_code and device_token to be present and to pass the isBlank
        // check.
        String string = this.prefs.getString("screen_code", null);
        if (string == null || StringsKt.isBlank(string)) {
            return false;
        }
        String deviceToken = getDeviceToken();
        return deviceToken != null && !StringsKt.isBlank(deviceToken);
    }

    public final void markCommandHandled(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (StringsKt.isBlank(id)) {
            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        Set<String> emptySet = SetsKt.emptySet();
        Set<String> stringSet = sharedPreferences.getStringSet("handled_command_ids", emptySet);
        // The set returned by getStringSet must not be modified, so it is copied into a new
        // mutable list.
        List list = stringSet != null ? CollectionsKt.toMutableList(stringSet) : new ArrayList();
        // Removing before adding moves an id that is already present to the end instead of storing
        // it twice.
        list.remove(id);
        list.add(id);
        // takeLast(128) caps the stored set at 128 ids and always keeps the one just added; which
        // older ids are dropped depends on the order the stored set iterates in.
        sharedPreferences.edit().putStringSet("handled_command_ids", CollectionsKt.toSet(CollectionsKt.takeLast(list, 128))).commit();
    }

    public final boolean isCommandHandled(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Set<String> stringSet = this.prefs.getStringSet("handled_command_ids", SetsKt.emptySet());
        // getStringSet's default is the empty set; the null check still covers a null return.
        return stringSet != null && stringSet.contains(id);
    }

    public final void setUpdateStatus(String status) {
        boolean blank;
        SharedPreferences.Editor edit = this.prefs.edit();
        if (status != null) {
            blank = true;
            if (!StringsKt.isBlank(status)) {
                blank = false;
            }
        } else {
            blank = true;
        }
        // A null status, or a blank one, deletes the key rather than storing it.
        if (blank) {
            edit.remove("update_status");
        } else {
            edit.putString("update_status", status);
        }
        edit.commit();
    }
}
