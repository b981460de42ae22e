/*
 * Runs one JSON POST as the block passed to withContext. The coroutine machinery calls invoke,
 * which builds a fresh copy through create and runs invokeSuspend on it. invokeSuspend builds the
 * request from the client's config and runs it blocking. It then reads the body up to a size cap
 * and either throws ApiException or decodes the text with the serializer chosen by _case. The
 * response is closed on both the success and failure paths. Every failure leaves through rethrow
 * unchanged, so checked exceptions such as ApiException reach the caller without being declared.
 */
package api;

import app.diagnostics.DevicePrefs;
import app.io.Streams;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.serialization.KSerializer;


import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.UUID;

import player.api.model.CycleResponse;
import player.api.model.PlayerStatusResponse;
import player.api.model.ScreenSessionCreateResponse;
import okhttp3.Response;

/**
 * Suspend lambda that posts a JSON body to a player API endpoint and decodes the JSON response.
 * {@code _case} selects the endpoint: 0 creates a screen session, 1 runs a cycle, 2 pairs the
 * player. An unsuccessful response is thrown as {@link ApiException}.
 */
public final class ApiRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int _case;

  public final String body;

  public final ApiClient client;

  public ApiRequestLambda(ApiClient apiClient, String str, Continuation continuation, int i) {
    // Arity 2 matches invoke's arguments: the coroutine scope and the continuation.
    super(2, continuation);
    this._case = i;
    this.client = apiClient;
    this.body = str;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int i = this._case;
    CoroutineScope coroutineScope = (CoroutineScope) obj;
    Continuation continuation = (Continuation) obj2;
    // Every branch is identical. A fresh copy bound to the given continuation runs from its start,
    // with Unit as the resumed value.
    switch (i) {
      case 0:
        return ((ApiRequestLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      case 1:
        return ((ApiRequestLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      default:
        return ((ApiRequestLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    switch (this._case) {
      case 0:
        return new ApiRequestLambda(this.client, this.body, continuation, 0);
      case 1:
        return new ApiRequestLambda(this.client, this.body, continuation, 1);
      default:
        return new ApiRequestLambda(this.client, this.body, continuation, 2);
    }
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      // Throws if the resumed value is a failure result. invoke always passes Unit, so this passes
      // there.
      ResultKt.throwOnFailure(obj);
      String path;
      switch (this._case) {
        case 0:
          path = "/api/screen-sessions/create";
          break;
        case 1:
          path = "/api/player/cycle";
          break;
        default:
          path = "/api/player/pair";
          break;
      }
      DevicePrefs config = this.client.config;
      Request.Builder builder = new Request.Builder();
      // Trimming avoids a doubled slash, so a base of "x/" plus "/api/player/cycle" gives
      // "x/api/player/cycle".
      builder.url(StringsKt.trimEnd(config.getBaseUrl(), '/') + path);
      builder.method("POST", RequestBody.create(this.body, ApiClient.jsonMediaType));
      builder.header("accept", "application/json");
      builder.header("cache-control", "no-cache");
      builder.header("user-agent", "SamplePlayer/1.0.1 (android)");
      // A new random id is made on each invocation, so two sends of the same body carry different
      // ids.
      String requestId = UUID.randomUUID().toString();
      builder.header("x-alnorel-request-id", requestId);
      String deviceToken = config.getDeviceToken();
      // A null token leaves the header out entirely rather than sending an empty value.
      if (deviceToken != null) {
        builder.header("x-device-token", deviceToken);
      }
      Request request = builder.build();
      // execute blocks the thread, which is why ApiClient runs this lambda on the IO dispatcher.
      Response response = this.client.httpClient.newCall(request).execute();
      boolean successful = response.isSuccessful();
      // Read at most 4 MiB of a successful body and 8 KiB of an error body.
      int limit = successful ? 4194304 : 8192;
      Object result;
      try {
        String text = Streams.readText(response.body().source().inputStream(), limit);
        if (!successful) {
          int code = response.code();
          // For example, "HTTP 503 for /api/player/cycle: " followed by at most the first 200
          // characters of the body.
          String message = "HTTP " + code + " for " + path + ": " + StringsKt.take(text, 200);
          String retryAfterHeader = response.headers().get("retry-after");
          Long seconds;
          Long retryAfter;
          // Only a whole-number value is used; any other form gives null. For example, "30"
          // becomes 30000 ms, "0" becomes 1000 and "99999" becomes 7200000.
          if (retryAfterHeader != null && (seconds = StringsKt.toLongOrNull(retryAfterHeader)) != null) {
            // Retry-After is given in seconds; keep it between 1 s and 2 h and convert to ms.
            retryAfter = Long.valueOf(RangesKt.coerceIn(seconds.longValue(), 1L, 7200L) * 1000L);
          } else {
            retryAfter = null;
          }
          // Thrown inside the inner try, so the catch below closes the response before it
          // propagates.
          throw new ApiException(code, message, retryAfter);
        }
        KSerializer serializer;
        switch (this._case) {
          case 0:
            serializer = ScreenSessionCreateResponse.Companion.serializer();
            break;
          case 1:
            serializer = CycleResponse.Companion.serializer();
            break;
          default:
            serializer = PlayerStatusResponse.Companion.serializer();
            break;
        }
        result = this.client.json.decodeFromString(serializer, text);
      } catch (Throwable e) {
        // Closes the response and attaches any close failure to e as suppressed, so the original
        // error is kept.
        CloseableKt.closeFinally(response, e);
        throw e;
      }
      // Success path: the body text has already been decoded, so the response can be closed.
      response.close();
      return result;
    } catch (Throwable t) {
      // Keeps the original throwable type; no wrapping exception is added.
      throw rethrow(t);
    }
  }

  /** Rethrows any throwable, checked or not, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
