// Renamed HTTP response: OkHttp's Response with its status, headers and body as fields.
package net;

import java.io.Closeable;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public final class Response implements Closeable {
    public final okhttp3.Response response;

    public final boolean isSuccessful;

    public final int code;

    public final Headers headers;

    public final ResponseBody body;

    public Response(okhttp3.Response response) {
        this.response = response;
        this.isSuccessful = response.isSuccessful();
        this.code = response.code();
        this.headers = response.headers();
        this.body = response.body();
    }

    @Override
    public void close() {
        response.close();
    }
}
