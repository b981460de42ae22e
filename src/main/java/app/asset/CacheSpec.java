/*
 * An immutable value object holding a cache key, a source URL, a file extension and an optional
 * expected SHA-256 and byte size, with equality, hashing and a readable text form over all five
 * fields.
 */
package app.asset;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSpec {

    public final String key;

    public final String url;

    public final String extension;

    public final String expectedSha256;

    /**
     * May be null, as may expectedSha256; equals compares both null-safely.
     */
    public final Long expectedSizeBytes;

    public CacheSpec(String key, String url, String extension, String expectedSha256, Long expectedSizeBytes) {
        this.key = key;
        this.url = url;
        this.extension = extension;
        this.expectedSha256 = expectedSha256;
        this.expectedSizeBytes = expectedSizeBytes;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order, and the first mismatch returns false; two
        // specs that differ only in expectedSha256 are unequal.
        if (this == other) {
            return true;
        } else if (!(other instanceof CacheSpec)) {
            return false;
        } else {
            CacheSpec spec = (CacheSpec) other;
            if (!Intrinsics.areEqual(this.key, spec.key)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, spec.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.extension, spec.extension)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expectedSha256, spec.expectedSha256)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.expectedSizeBytes, spec.expectedSizeBytes);
            }
        }
    }

    @Override
    public final int hashCode() {
        // key, url and extension are dereferenced directly, so hashCode needs them non-null; a
        // null hash or size adds 0. With both null the result is ((k*31+u)*31+e)*961.
        int partial = ((this.key.hashCode() * 31 + this.url.hashCode()) * 31 + this.extension.hashCode()) * 31;
        String sha = this.expectedSha256;
        int withSha = (partial + ((sha == null) ? 0 : sha.hashCode())) * 31;
        Long size = this.expectedSizeBytes;
        int sizeHash;
        if (size != null) {
            sizeHash = size.hashCode();
        } else {
            sizeHash = 0;
        }

        return withSha + sizeHash;
    }

    @Override
    public final String toString() {
        // The text form is labelled "Spec", and null optional fields print as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("Spec(key=");
        builder.append(this.key);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", extension=");
        builder.append(this.extension);
        builder.append(", expectedSha256=");
        builder.append(this.expectedSha256);
        builder.append(", expectedSizeBytes=");
        builder.append(this.expectedSizeBytes);
        builder.append(")");
        return builder.toString();
    }
}
