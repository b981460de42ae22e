/*
 * Holds eight optional pairing fields, each a String except the deviceInfo map. One constructor
 * takes a presence bit mask and leaves every field whose bit is clear null; PairRequestSerializer
 * calls it after decoding. The other takes values directly, fixes appVersion and leaves
 * installPath null. equals, hashCode and toString walk all eight fields in declaration order, and
 * childSerializers supplies, through a lazy at index 7, the serializer PairRequestSerializer uses
 * for deviceInfo.
 */
package player.api.model;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.layout.ProviderFactory;

public final class PairRequest {

    public static final PairRequestCompanion Companion = new PairRequestCompanion();

    /**
     * Only index 7, for deviceInfo, has an entry, created on the first getValue(); PUBLICATION
     * mode may run the ProviderFactory more than once under contention, but every caller sees the
     * first stored value.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(12))};

    public final String sessionId;

    public final String code;

    public final String deviceUid;

    public final String appVersion;

    public final String platform;

    public final String arch;

    public final String installPath;

    public final Map deviceInfo;

    // Bits of i mark which fields were present in the decoded input; absent ones stay null
    public PairRequest(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, Map map) {
        // Bit values run from 1 for sessionId to 128 for deviceInfo; for example i = 5 keeps
        // sessionId and deviceUid and nulls the other six, whatever values were passed for them.
        if ((i & 1) == 0) {
            this.sessionId = null;
        } else {
            this.sessionId = str;
        }
        if ((i & 2) == 0) {
            this.code = null;
        } else {
            this.code = str2;
        }
        if ((i & 4) == 0) {
            this.deviceUid = null;
        } else {
            this.deviceUid = str3;
        }
        if ((i & 8) == 0) {
            this.appVersion = null;
        } else {
            this.appVersion = str4;
        }
        if ((i & 16) == 0) {
            this.platform = null;
        } else {
            this.platform = str5;
        }
        if ((i & 32) == 0) {
            this.arch = null;
        } else {
            this.arch = str6;
        }
        if ((i & 64) == 0) {
            this.installPath = null;
        } else {
            this.installPath = str7;
        }
        if ((i & 128) == 0) {
            this.deviceInfo = null;
            return;
        }
        this.deviceInfo = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairRequest)) {
            return false;
        }
        PairRequest pairRequest = (PairRequest) obj;
        // Intrinsics.areEqual is null-safe, so two requests with the same fields null compare
        // equal; the first differing field returns false.
        if (!Intrinsics.areEqual(this.sessionId, pairRequest.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, pairRequest.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceUid, pairRequest.deviceUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, pairRequest.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platform, pairRequest.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arch, pairRequest.arch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installPath, pairRequest.installPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceInfo, pairRequest.deviceInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        int i5;
        int i6;
        int i7;
        String str = this.sessionId;
        // Each null field adds 0 before the multiply by 31. With only installPath set to "a" (hash
        // 97), the running value stays 0 until i16 = 97 * 31 = 3007, and the result is 3007;
        // larger inputs wrap on int overflow.
        int i9 = 0;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int i10 = i * 31;
        String str2 = this.code;
        if (str2 == null) {
            i2 = 0;
        } else {
            i2 = str2.hashCode();
        }
        int i11 = (i10 + i2) * 31;
        String str3 = this.deviceUid;
        if (str3 == null) {
            i3 = 0;
        } else {
            i3 = str3.hashCode();
        }
        int i12 = (i11 + i3) * 31;
        String str4 = this.appVersion;
        if (str4 == null) {
            i4 = 0;
        } else {
            i4 = str4.hashCode();
        }
        int i13 = (i12 + i4) * 31;
        String str5 = this.platform;
        if (str5 == null) {
            i5 = 0;
        } else {
            i5 = str5.hashCode();
        }
        int i14 = (i13 + i5) * 31;
        String str6 = this.arch;
        if (str6 == null) {
            i6 = 0;
        } else {
            i6 = str6.hashCode();
        }
        int i15 = (i14 + i6) * 31;
        String str7 = this.installPath;
        if (str7 == null) {
            i7 = 0;
        } else {
            i7 = str7.hashCode();
        }
        int i16 = (i15 + i7) * 31;
        Map map = this.deviceInfo;
        if (map != null) {
            i9 = map.hashCode();
        }
        return i16 + i9;
    }

    @Override
    public final String toString() {
        String str = this.sessionId;
        String str2 = this.code;
        String str3 = this.deviceUid;
        String str4 = this.appVersion;
        String str5 = this.platform;
        String str6 = this.arch;
        String str7 = this.installPath;
        Map map = this.deviceInfo;
        return "PairRequest(sessionId=" + str + ", code=" + str2 + ", deviceUid=" + str3 + ", appVersion=" + str4 + ", platform=" + str5 + ", arch=" + str6 + ", installPath=" + str7 + ", deviceInfo=" + map + ")";
    }

    // The app version is fixed and no install path is sent
    public PairRequest(String str, String str2, String str3, String str5, String str6, Map map) {
        this.sessionId = str;
        this.code = str2;
        this.deviceUid = str3;
        // Every request built by this constructor carries this fixed version string, while the
        // bit-mask constructor takes appVersion from its input.
        this.appVersion = "1.0.1";
        this.platform = str5;
        this.arch = str6;
        // With installPath null, PairRequestSerializer writes index 6 for such a request only when
        // composite.w(desc) returns true.
        this.installPath = null;
        this.deviceInfo = map;
    }
}
