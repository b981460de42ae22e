// Stand-in for okhttp's HttpUrl under its decompiled name: a parsed URL with its host and port.
package web;

public final class HttpUrl {
    public final okhttp3.HttpUrl url;
    public final String host;
    public final int port;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
        this.host = url.host();
        this.port = url.port();
    }

    public boolean isHttps() {
        return url.isHttps();
    }
}
