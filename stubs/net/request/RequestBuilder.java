// Renamed HTTP request builder: OkHttp's Request.Builder; url may also be set as a field, which build() applies.
package net.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder extends Request.Builder {
    public web.HttpUrl url;

    public void setMethod$okhttp(String method, RequestBody body) {
        method(method, body);
    }

    @Override
    public Request build() {
        if (url != null) {
            url(url.url);
        }
        return super.build();
    }
}
