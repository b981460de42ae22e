// Stand-in for okhttp's HttpUrl.Builder under its decompiled name.
package web;

public final class HttpUrlBuilder {
    private final okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

    /** Throws IllegalArgumentException when input is not an http or https URL. */
    public HttpUrlBuilder parse$okhttp(HttpUrl base, String input) {
        builder.parse$okhttp(base == null ? null : base.url, input);
        return this;
    }

    public HttpUrl build() {
        return new HttpUrl(builder.build());
    }
}
