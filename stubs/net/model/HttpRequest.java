// Renamed HTTP request: the OkHttp Request a builder makes.
package net.model;

import okhttp3.Request;

public final class HttpRequest {
    public final Request request;

    public HttpRequest(Request.Builder builder) {
        this.request = builder.build();
    }
}
