/*
 * Sends the player's three POST calls to the server. Each public method serializes its request to
 * a JSON string with the shared Json instance, then wraps it in an ApiRequestLambda with a case
 * number that picks the endpoint. It passes that lambda to withContext on Dispatchers.IO along
 * with the caller's continuation. The lambda reads the base URL and device token from config,
 * posts through httpClient and decodes the reply with the same json. The returned Object is the
 * decoded response, or the suspension marker that withContext gives back.
 */
package api;

import app.diagnostics.DevicePrefs;
import kotlinx.serialization.json.Json;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.serialization.KSerializer;


import okhttp3.MediaType;

import pairing.PairContinuation;

import player.api.model.CycleRequest;
import player.api.model.PairRequest;
import player.api.model.ScreenSessionCreateRequest;

import scheduler.CycleContinuation;
import okhttp3.OkHttpClient;

/** HTTP-backed {@link PlayerApi}: the body is sent as serialized JSON on the IO dispatcher. */
public final class ApiClient implements PlayerApi {

  /**
   * Content type of every request body built by ApiRequestLambda.
   */
  public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

  /**
   * The lambda reads the base URL and device token from this object on every request, so new
   * values apply to the next call.
   */
  public final DevicePrefs config;

  public final OkHttpClient httpClient;

  public final Json json;

  public ApiClient(DevicePrefs config, OkHttpClient httpClient, Json json) {
    this.config = config;
    this.httpClient = httpClient;
    this.json = json;
  }

  /**
   * The request is serialized on the caller's thread. Only the HTTP call and the decoding run on
   * Dispatchers.IO. Case 1 selects the cycle endpoint.
   */
  public final Object cycle(CycleRequest request, CycleContinuation continuation) {
    KSerializer serializer = CycleRequest.Companion.serializer();
    String encodeToString = this.json.encodeToString(serializer, request);
    ApiRequestLambda apiRequestLambda = new ApiRequestLambda(this, encodeToString, null, 1);
    // Encoding errors are thrown above, on the caller's thread, before any dispatcher switch.
    return BuildersKt.withContext(Dispatchers.getIO(), apiRequestLambda, continuation);
  }

  public final Object createScreenSession(ScreenSessionCreateRequest request, Continuation continuation) {
    KSerializer serializer = ScreenSessionCreateRequest.Companion.serializer();
    String encodeToString = this.json.encodeToString(serializer, request);
    // Case 0 selects the screen-session endpoint.
    ApiRequestLambda apiRequestLambda = new ApiRequestLambda(this, encodeToString, null, 0);
    return BuildersKt.withContext(Dispatchers.getIO(), apiRequestLambda, continuation);
  }

  public final Object pair(PairRequest request, PairContinuation continuation) {
    KSerializer serializer = PairRequest.Companion.serializer();
    String encodeToString = this.json.encodeToString(serializer, request);
    // Case 2 posts to the pair endpoint, and its reply is decoded as PlayerStatusResponse.
    ApiRequestLambda apiRequestLambda = new ApiRequestLambda(this, encodeToString, null, 2);
    return BuildersKt.withContext(Dispatchers.getIO(), apiRequestLambda, continuation);
  }
}
