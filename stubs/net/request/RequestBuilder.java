// Renamed HTTP request builder: OkHttp's Request.Builder.
package net.request;

import okhttp3.Request;

public class RequestBuilder extends Request.Builder {
}
